/*
 * Field restriction pairing a DateTimePrecision with a LimitsControl strategy. It ignores the
 * passed type map and always targets the LocalDateTime nature.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.DateTimePrecision
import com.e1c.g5rt.types.facets.LimitsControl

data class RestrictedDateTimePrecision(
    val precision: DateTimePrecision,
    val controlStrategy: LimitsControl
) : StructuralTypeFieldRestriction() {

    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature {
        return PrimitiveTypeNature.LocalDateTime
    }

}
