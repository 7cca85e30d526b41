/*
 * Field restriction pairing a DatePrecision with a LimitsControl strategy. It ignores the type map
 * and always targets the LocalDate nature.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5rt.types.facets.DatePrecision
import com.e1c.g5rt.types.facets.LimitsControl

data class RestrictedDatePrecision(
    val precision: DatePrecision,
    val controlStrategy: LimitsControl
) : StructuralTypeFieldRestriction() {

    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature {
        return PrimitiveTypeNature.LocalDate
    }

}
