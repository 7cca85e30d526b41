// Stand-in for the outside message package com.e1c.g5.i18n, which no registry serves.
package com.e1c.g5.i18n

import java.lang.reflect.Proxy

object LocalizableFactory {
    private val PLACEHOLDER = Regex("""\{(\d+)}""")

    /**
     * Implements the interface so that every method returns its RuString text with each {n}
     * replaced by the n-th argument as text, without locale formatting.
     */
    fun <T> create(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val text = checkNotNull(method.getAnnotation(RuString::class.java)) { "no RuString on $method" }.value
        PLACEHOLDER.replace(text) { "${args[it.groupValues[1].toInt()]}" }
    })
}
