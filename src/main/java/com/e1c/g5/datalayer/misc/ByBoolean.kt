package com.e1c.g5.datalayer.misc

/**
 * One value for false and one for true, each computed once by create.
 */
class ByBoolean<T> private constructor(private val forFalse: T, private val forTrue: T) {
    operator fun get(flag: Boolean) = if (flag) forTrue else forFalse

    companion object {
        /**
         * Calls compute exactly twice, false first, then true.
         */
        fun <T> create(compute: (Boolean) -> T) = ByBoolean(compute(false), compute(true))
    }
}
