/*
 * Field restriction carrying a LimitsControl strategy. It ignores the type map and always reports
 * Binary as the nature it applies to.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.LimitsControl

data class RestrictedBinaryLength(
    val controlStrategy: LimitsControl
) : StructuralTypeFieldRestriction() {

    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature {
        return PrimitiveTypeNature.Binary
    }

}
