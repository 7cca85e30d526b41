// Stand-in for the outside runtime package com.e1c.g5rt, which no registry serves.
package com.e1c.g5rt.types.facets

import java.math.BigDecimal

object NumberValueFacet {
    /**
     * The largest number with the given digits, 10^integerDigits - 10^-fractionalDigits: (3, 2)
     * gives 999.99.
     */
    fun getMaxValueForPrecision(integerDigits: Int, fractionalDigits: Int): BigDecimal =
        BigDecimal.TEN.pow(integerDigits) - BigDecimal.ONE.movePointLeft(fractionalDigits)
}
