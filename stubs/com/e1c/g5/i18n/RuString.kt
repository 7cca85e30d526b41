// Stand-in for the outside message package com.e1c.g5.i18n, which no registry serves.
package com.e1c.g5.i18n

/**
 * The Russian text of a message; {n} stands for the method's n-th argument, counting from zero.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RuString(val value: String)
