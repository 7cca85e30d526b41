package com.e1c.g5.datalayer.misc

import java.io.Serializable

/**
 * Name of a field or an enum item: a plain name in a namespace, which may be empty.
 */
data class ShortName(val namePlain: String, val namespace: String = "") : Comparable<ShortName>, Serializable {
    /**
     * Example: ShortName("Code", "ext") gives "ext.Code"; ShortName("Code") gives "Code".
     */
    val fullName: String get() = joinName(namespace, namePlain)

    /**
     * Namespace first; the empty namespace sorts lowest, so unqualified names precede qualified
     * ones.
     */
    override fun compareTo(other: ShortName) = compareValuesBy(this, other, { it.namespace }, { it.namePlain })

    override fun toString() = fullName
}

/**
 * The plain name alone when the namespace is empty, else both joined by one separator.
 */
internal fun joinName(namespace: String, namePlain: String) =
    if (namespace.isEmpty()) namePlain else "$namespace.$namePlain"
