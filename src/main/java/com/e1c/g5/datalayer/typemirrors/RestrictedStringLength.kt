/*
 * Marks a string field as restricted in character count under a LimitsControl strategy; no length
 * value is stored here.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.LimitsControl

/** Описывает ограничение типа <code>string</code> по количеству символов. */
data class RestrictedStringLength(val controlStrategy: LimitsControl) : StructuralTypeFieldRestriction()
{
    /**
     * Always yields String, ignoring typeMap.
     */
    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature =
        PrimitiveTypeNature.String
}
