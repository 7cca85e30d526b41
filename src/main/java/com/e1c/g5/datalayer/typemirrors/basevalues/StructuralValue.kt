/*
 * Pairs a structural type with its field values in field order and can check each value against
 * its field's type domain. The public constructor takes a PrimitiveTypeMap and runs that check in
 * init. createUnsafe passes null and skips it. Equality, hashing and printing use only type and
 * data.
 */
package com.e1c.g5.datalayer.typemirrors.basevalues

import com.e1c.g5.datalayer.misc.zipAll
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror

class StructuralValue private constructor(
        val type: StructuralTypeMirror,
        val data: List<Any?>,
        typeMap: PrimitiveTypeMap?
) {
    /**
     * The map resolves each value's type mirror. A value outside its field's domain throws
     * IllegalArgumentException naming the field.
     */
    init {
        if (typeMap != null)
            type.fields.asSequence().zipAll(data.asSequence()).forEach { (field, value) ->
                require(field.typeDomain.contains(typeMap.getTypeMirror(value))) { "value $value doesn't fit in field ${field.structuralType.name}#${field.name.namePlain} typeDomain ${field.typeDomain}" }
            }
    }

    constructor(typeMap: PrimitiveTypeMap, type: StructuralTypeMirror, data: List<Any?>) : this(type, data, typeMap)

    companion object {
        @JvmStatic
        fun createUnsafe(type: StructuralTypeMirror, data: List<Any?>): StructuralValue {
            return StructuralValue(type, data, null)
        }
    }

    /**
     * The type map is not kept, so a checked value and an unchecked one with equal type and data
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StructuralValue

        if (type != other.type) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String =
            "$type(${data.joinToString { it.toString() }})"
}
