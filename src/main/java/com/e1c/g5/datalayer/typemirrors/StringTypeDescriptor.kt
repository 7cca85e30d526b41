/*
 * Describes a string type by its length and a case-sensitivity flag, and supports merging two
 * descriptors and testing whether one includes another. The constructor is private, so instances
 * are built through create, which returns shared instances from three tables keyed by the flag for
 * unlimited lengths and for limited lengths up to the cache cap, and builds new ones above it.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.ByBoolean

data class StringTypeDescriptor private constructor(val length: Length, val caseSensitive: Boolean) : TypeDescriptor() {
    override val isUnlimited get() = length is Length.Unlimited

    override val nature get() = PrimitiveTypeNature.String

    override fun simpleMerge(other: TypeDescriptor): StringTypeDescriptor {
        require(other is StringTypeDescriptor)
        // The result is case-sensitive if either side is, and it goes through create, so it may be
        // a cached instance.
        return create(length.simpleMerge(other.length), caseSensitive || other.caseSensitive)
    }

    override fun includes(other: TypeDescriptor): Boolean {
        require(other is StringTypeDescriptor)
        // Case sensitivity is ignored here; only the lengths decide inclusion.
        return length.includes(other.length)
    }

    override fun toShortDebugString() =
        "${length.toShortDebugString()}${if (caseSensitive) "CS" else ""}"

    companion object {

        private val CACHED_VALUES_VARIABLE = ByBoolean.create {
            // Index i holds length i, from 0 to MAX_CACHED_LENGTH inclusive, which lets create
            // look up a descriptor directly by length.value.
            caseSensitive -> (0..Length.Limited.MAX_CACHED_LENGTH).map { StringTypeDescriptor(Length.Limited.create(it, false), caseSensitive) }
        }

        private val CACHED_VALUES_FIXED = ByBoolean.create {
            caseSensitive -> (0..Length.Limited.MAX_CACHED_LENGTH).map { StringTypeDescriptor(Length.Limited.create(it, true), caseSensitive) }
        }

        private val CACHED_UNLIMITED = ByBoolean.create {
            caseSensitive -> StringTypeDescriptor(Length.Unlimited, caseSensitive)
        }

        /**
         * Returns a cached descriptor for short and unlimited lengths, a new one otherwise.
         */
        @JvmStatic
        @JvmOverloads
        fun create(length: Length, caseSensitive: Boolean = false): StringTypeDescriptor =
            when (length) {
                is Length.Limited ->
                    when {
                        length.value > Length.Limited.MAX_CACHED_LENGTH ->
                            StringTypeDescriptor(length, caseSensitive)
                        // For example, a fixed length of 10 that is not case-sensitive yields
                        // CACHED_VALUES_FIXED[false][10].
                        length.fixed ->
                            CACHED_VALUES_FIXED[caseSensitive][length.value]
                        else ->
                            CACHED_VALUES_VARIABLE[caseSensitive][length.value]
                    }
                Length.Unlimited -> CACHED_UNLIMITED[caseSensitive]
            }
    }
}
