// Stand-in for the outside runtime package com.e1c.g5rt, which no registry serves.
package com.e1c.g5rt.utils.common

import java.math.BigDecimal

object BigDecimalUtil {
    /**
     * One form for each number: trailing zeros stripped and never a negative scale, so 1.500 gives
     * 1.5 and 100.00 gives 100.
     */
    fun normalize(value: BigDecimal): BigDecimal {
        val stripped = value.stripTrailingZeros()
        return if (stripped.scale() < 0) stripped.setScale(0) else stripped
    }
}
