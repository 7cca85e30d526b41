/*
 * Describes a binary type by its Length, which is either limited with a fixed flag or unlimited,
 * and hands out shared instances through create. Merging and inclusion require another binary
 * descriptor and defer to Length.
 */
package com.e1c.g5.datalayer.typemirrors

data class BinaryTypeDescriptor private constructor(val length: Length) : TypeDescriptor() {
    companion object {
        private val CACHED_VALUES_VARIABLE =
                (0..Length.Limited.MAX_CACHED_LENGTH).map { BinaryTypeDescriptor(Length.Limited.create(it, false)) }
        private val CACHED_VALUES_FIXED =
                (0..Length.Limited.MAX_CACHED_LENGTH).map { BinaryTypeDescriptor(Length.Limited.create(it, true)) }
        private val CACHED_UNLIMITED = BinaryTypeDescriptor(Length.Unlimited)

        /**
         * Limited lengths up to MAX_CACHED_LENGTH come from the table matching their fixed flag,
         * indexed by value, so repeated calls share one object; longer lengths are built fresh.
         */
        @JvmStatic
        fun create(length: Length) = when (length) {
            is Length.Limited ->
                if (length.value > Length.Limited.MAX_CACHED_LENGTH) BinaryTypeDescriptor(length)
                else if (length.fixed) CACHED_VALUES_FIXED[length.value]
                else CACHED_VALUES_VARIABLE[length.value]
            Length.Unlimited -> CACHED_UNLIMITED
        }
    }

    override val isUnlimited: Boolean get() = length is Length.Unlimited
    override val nature: PrimitiveTypeNature get() = PrimitiveTypeNature.Binary
    val fixed: Boolean get() = when (length) {
        is Length.Limited -> length.fixed
        Length.Unlimited -> false
    }

    /**
     * Builds a fresh instance and bypasses the shared tables; a non-binary argument throws
     * IllegalArgumentException.
     */
    override fun simpleMerge(other: TypeDescriptor): BinaryTypeDescriptor {
        require(other is BinaryTypeDescriptor)
        return BinaryTypeDescriptor(length.simpleMerge(other.length))
    }

    override fun includes(other: TypeDescriptor): Boolean {
        require(other is BinaryTypeDescriptor)
        return length.includes(other.length)
    }

    override fun toShortDebugString() = length.toShortDebugString()
}
