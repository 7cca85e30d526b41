package com.e1c.g5.datalayer.typemirrors

import java.io.Serializable

/**
 * The set of mirrors that a field may hold.
 */
class TypeMirrorDomain(val types: List<TypeMirror>) : Serializable {
    /**
     * types keeps the given order and any repeats; typeSet is for membership only.
     */
    val typeSet: Set<TypeMirror> = types.toSet()

    val isNullable: Boolean
        get() = types.any { it is PrimitiveTypeMirror.Null }

    /**
     * Nullable itself, or holding a structural mirror with a nullable field at any depth.
     */
    val isNullableOrAnyComponentNullable: Boolean
        get() = isNullable || types.any { it is StructuralTypeMirror && it.isAnyFieldNullableDeep }

    /**
     * Goes by equals, so an equal mirror built elsewhere also counts.
     */
    fun contains(typeMirror: TypeMirror) = typeMirror in typeSet

    override fun toString() = types.joinToString()
}
