package com.e1c.g5.datalayer.typemirrors

import java.io.Serializable

/**
 * Метаданные длины (размера) примитивного типа (например, строки).
 */
sealed class Length : Serializable {

    abstract fun toShortDebugString(): String

    /**
     * Конечная длина для строки метаданных.
     *
     * @property value Максимальная возможная длина строки.
     * @property fixed Если флаг истина, то используется вариант `STRING(VALUE) FIXED`. В противном случае - `STRING(VALUE)`.
     */
    data class Limited private constructor(
        val value: Int,
        val fixed: Boolean
    ) : Length() {

        companion object {
            /**
             * Max cached length.
             */
            internal val MAX_CACHED_LENGTH = 150

            /**
             * Both lists hold MAX_CACHED_LENGTH + 1 entries, so index n is the instance with value
             * n; create relies on that for 0..MAX_CACHED_LENGTH.
             */
            private val CACHED_VALUES_VARIABLE = (0..MAX_CACHED_LENGTH).map { Limited(it, fixed = false) }
            private val CACHED_VALUES_FIXED = (0..MAX_CACHED_LENGTH).map { Limited(it, fixed = true) }

            /**
             * Create [Length.Limited] by given [value] and optional [fixed] flag.
             *
             * For performance reasons, most of the time this function returns a cached value, instead of creating a new one.
             */
            @JvmStatic
            fun create(value: Int, fixed: Boolean = false): Limited {
                if (value > MAX_CACHED_LENGTH) {
                    return Limited(value, fixed)
                }
                // Negative values reach here and fail with an index exception rather than the init
                // check, since only values above MAX_CACHED_LENGTH bypass the cache lists.
                return if (fixed) CACHED_VALUES_FIXED[value]
                else CACHED_VALUES_VARIABLE[value]
            }
        }

        init {
            // Also guards the uncached path in create, where values above MAX_CACHED_LENGTH are
            // built directly.
            require(value >= 0)
        }

        override fun toShortDebugString() =
            when (fixed) {
                true -> "$value fixed"
                false -> value.toString()
            }
    }

    /**
     * Бесконечная длина для строки или другого объекта метаданных.
     */
    object Unlimited : Length() {
        override fun toShortDebugString() = "Unlimited"

        private fun readResolve(): Any = Unlimited
    }

    /**
     * Check if this [Length] includes the given [other] [Length].
     *
     * For example,
     * [Unlimited.includes] [Unlimited] is true.
     * [Limited.includes] [Unlimited] is false.
     * [Unlimited.includes] [Limited] is true.
     * [Limited(10).includes] [Limited(11)] is false.
     * [Limited(11).includes] [Limited(10)] is true.
     */
    infix fun includes(other: Length) =
        when {
            // Unlimited includes everything, so it is checked before the casts below, which are
            // only reached when both sides are Limited.
            this is Unlimited -> true
            other is Unlimited -> false
            else -> (this as Limited).value >= (other as Limited).value
        }

    /**
     * Merging for most cases.
     *
     * For example:
     *  - Unlimited simpleMerge [Unlimited] is [Unlimited].
     *  - Unlimited simpleMerge Limited(anyValue) is Unlimited.
     *  - Limited(anyValue) simpleMerge Unlimited is Unlimited.
     *  - Limited(1) simpleMerge Limited(2) is Limited(2).
     *  - Limited(2) simpleMerge Limited(1) is Limited(2).
     *
     * For fixed-variable:
     *  - Limited(1, fixed=false) simpleMerge Limited(3, fixed=true) is Limited(3, fixed=false),
     *    if 1 < 3.
     *  - Limited(3, fixed=false) simpleMerge Limited(1, fixed=true) is Limited(3, fixed=false),
     *    if 1 < 3.
     *  - Limited(5, fixed=true) simpleMerge Limited(3, fixed=true) is Limited(5, fixed=true),
     *    if 5 > 3.
     *  - Limited(3, fixed=true) simpleMerge Limited(5, fixed=true) is Limited(5, fixed=true),
     *    if 5 > 3.
     *  - Limited(5, fixed=false) simpleMerge Limited(3, fixed=false) is Limited(5, fixed=false),
     *    if 5 > 3.
     *  - Limited(3, fixed=false) simpleMerge Limited(5, fixed=false) is Limited(5, fixed=false),
     *    if 5 > 3.
     *  - Limited(5, fixed=true) simpleMerge Limited(3, fixed=false) is Limited(5, fixed=false).
     *  - Limited(3, fixed=false) simpleMerge Limited(5, fixed=true) is Limited(5, fixed=false).
     *
     */
    @Suppress("ComplexMethod", "NestedBlockDepth")
    infix fun simpleMerge(other: Length): Length {
        when {
            // Unlimited absorbs any other length, so either side being Unlimited decides the
            // result before the casts.
            this is Unlimited -> return this
            other is Unlimited -> return other
            else -> {
                with(this as Limited) {
                    val other = other as Limited
                    // With equal flags one of the two existing instances is returned; on equal
                    // values that is this.
                    if (fixed == other.fixed) {
                        if (value >= other.value) {
                            return this
                        } else {
                            return other
                        }
                    } else {
                        // With mixed fixed flags the larger value wins, but the result is rebuilt
                        // as variable, e.g. Limited(5, fixed) merged with Limited(3, variable)
                        // gives Limited(5, variable).
                        val logicalValue = when {
                            value >= other.value -> this
                            else -> other
                        }
                        // Only both-fixed keeps fixed; in this branch the flags differ, so the
                        // result is always variable.
                        val valueFixed = fixed && other.fixed
                        return Limited.create(logicalValue.value, fixed = valueFixed)
                    }
                }
            }
        }
    }
}

fun lengthToInt(length: Length): Int =
    when (length) {
        is Length.Limited -> length.value
        // Unlimited is encoded as 0, so lengthToInt(Limited(0)) and lengthToInt(Unlimited) give
        // the same result and cannot be told apart.
        Length.Unlimited -> 0
    }

/**
 * Inverse of lengthToInt: 0 maps back to Unlimited, which has no fixed variant, so fixed must be
 * false for 0.
 */
fun intToLength(length: Int, fixed: Boolean): Length =
    if (length == 0) {
        require(!fixed)
        Length.Unlimited
    } else Length.Limited.create(length, fixed)
