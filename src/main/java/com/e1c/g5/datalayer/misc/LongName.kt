package com.e1c.g5.datalayer.misc

import java.io.Serializable

/**
 * Name of a type: a plain name in a namespace, which may be empty.
 */
data class LongName(val namePlain: String, val namespace: String = "") : Comparable<LongName>, Serializable {
    val fullName: String get() = joinName(namespace, namePlain)

    /**
     * Namespace first; the empty namespace sorts lowest, so unqualified names precede qualified
     * ones.
     */
    override fun compareTo(other: LongName) = compareValuesBy(this, other, { it.namespace }, { it.namePlain })

    override fun toString() = fullName
}
