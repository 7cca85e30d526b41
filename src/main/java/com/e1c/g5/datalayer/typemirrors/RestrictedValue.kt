package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.basevalues.getTypeMirror

/** Описывает ограничение структурного типа до конкретного 'разрешенного' значения. */
data class RestrictedValue(val value: Any?) : StructuralTypeFieldRestriction()
{
    // The restriction value is expected to be of a primitive type.
    override fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature =
        (typeMap.getTypeMirror(value) as PrimitiveTypeMirror).nature
}
