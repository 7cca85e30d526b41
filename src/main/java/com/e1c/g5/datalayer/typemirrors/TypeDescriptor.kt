package com.e1c.g5.datalayer.typemirrors

/**
 * Facets of a primitive type: a string's or binary's length, a decimal's digits.
 */
abstract class TypeDescriptor {
    abstract val isUnlimited: Boolean
    abstract val nature: PrimitiveTypeNature

    /**
     * Abstract; nothing here checks that other has the same nature.
     */
    abstract fun simpleMerge(other: TypeDescriptor): TypeDescriptor

    abstract fun includes(other: TypeDescriptor): Boolean

    abstract fun toShortDebugString(): String
}
