/*
 * Describes a decimal type by its digit counts before and after the point, rejecting negatives and
 * the all-zero shape at construction. create shares preallocated instances for common shapes.
 * Merging widens each part on its own, and inclusion compares the parts pairwise. Value bounds
 * come from NumberValueFacet using both lengths.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.NumberValueFacet
import java.math.BigDecimal
import kotlin.math.max

data class DecimalTypeDescriptor private constructor(
        val integerPartLength: Int,
        val fractionalPartLength: Int
) : TypeDescriptor() {
    companion object {
        private val MAX_INTEGER_PART_LENGTH = 25
        private val MAX_FRACTIONAL_PART_LENGTH = 5
        /**
         * The table is indexed [integer][fractional], with 26 rows and 6 columns; for example,
         * create(10, 2) returns CACHED_VALUES[10][2].
         */
        private val CACHED_VALUES = (0..MAX_INTEGER_PART_LENGTH).map { integer ->
            (0..MAX_FRACTIONAL_PART_LENGTH).map { fractional ->
                DecimalTypeDescriptor(
                        if (fractional == 0 && integer == 0) 1 // (0, 0) is invalid; create never returns this slot
                        else integer,
                        fractional
                )
            }
        }

        val INT_LIKE = DecimalTypeDescriptor(9, 0)
        val LONG_LIKE = DecimalTypeDescriptor(18, 0)

        /**
         * Out-of-range shapes such as (30, 2), and negative ones, go to the constructor, where
         * init rejects the negatives.
         */
        @JvmStatic
        fun create(integerPartLength: Int, fractionalPartLength: Int) = when {
            integerPartLength in 0..MAX_INTEGER_PART_LENGTH
                    && fractionalPartLength in 0..MAX_FRACTIONAL_PART_LENGTH
                    // (0, 0) is not cached; the constructor rejects it
                    && !(integerPartLength == 0 && fractionalPartLength == 0) ->
                CACHED_VALUES[integerPartLength][fractionalPartLength]
            else -> DecimalTypeDescriptor(integerPartLength, fractionalPartLength)
        }
    }

    init {
        require(integerPartLength >= 0 && fractionalPartLength >= 0)
        require(integerPartLength > 0 || fractionalPartLength > 0)
    }

    override val isUnlimited: Boolean get() = false
    override val nature: PrimitiveTypeNature get() = PrimitiveTypeNature.Decimal
    val length get() = integerPartLength + fractionalPartLength
    val maxValue: BigDecimal get() = NumberValueFacet.getMaxValueForPrecision(integerPartLength, fractionalPartLength)
    /**
     * The range is symmetric around zero.
     */
    val minValue: BigDecimal get() = maxValue.negate()

    /**
     * Widens each part separately: (10, 2) merged with (5, 4) gives (10, 4), built directly rather
     * than taken from the cache.
     */
    override fun simpleMerge(other: TypeDescriptor): DecimalTypeDescriptor {
        require(other is DecimalTypeDescriptor)
        return DecimalTypeDescriptor(
                max(integerPartLength, other.integerPartLength),
                max(fractionalPartLength, other.fractionalPartLength)
        )
    }

    /**
     * (10, 4) includes (5, 4) but not (11, 0), because each part is compared on its own.
     */
    override fun includes(other: TypeDescriptor): Boolean {
        require(other is DecimalTypeDescriptor)
        return integerPartLength >= other.integerPartLength
                && fractionalPartLength >= other.fractionalPartLength
    }

    override fun toShortDebugString() = "$integerPartLength, $fractionalPartLength"
}
