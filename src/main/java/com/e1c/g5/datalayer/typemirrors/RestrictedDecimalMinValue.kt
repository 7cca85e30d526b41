/*
 * Holds a lower bound, minValue, for decimal fields together with a LimitsControl strategy; as a
 * data class, equality compares both values.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.LimitsControl
import java.math.BigDecimal

/** Описывает ограничение типа <code>decimal</code> по минимальному значению. */
data class RestrictedDecimalMinValue(val minValue: BigDecimal, val controlStrategy: LimitsControl)
    : StructuralTypeFieldRestriction()
{
    /**
     * The typeMap argument is unused: this restriction always applies to Decimal.
     */
    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature =
        PrimitiveTypeNature.Decimal
}
