package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.LimitsControl

/** Описывает ограничение типа <code>decimal</code> по количеству значащих знаков. */
data class RestrictedDecimalLength(val controlStrategy: LimitsControl) : StructuralTypeFieldRestriction()
{
    /**
     * The nature is fixed as Decimal regardless of the type map, which is never consulted here.
     */
    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature =
        PrimitiveTypeNature.Decimal
}
