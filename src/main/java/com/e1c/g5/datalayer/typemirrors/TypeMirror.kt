package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import java.io.Serializable

/**
 * Description of a data layer type. The base compares, equals and hashes on typeSystemId alone;
 * each kind adds its own part after it.
 */
sealed class TypeMirror(
    val typeSystemId: String,
    val name: LongName,
    val nameRu: LongName,
    val ownName: Term?,
    val hostTypeId: String,
    val visibility: VisibilityScope
) : Comparable<TypeMirror>, Serializable {

    /**
     * Only Null and Undefined are special types.
     */
    open val isSpecialType: Boolean
        get() = false

    /**
     * Different type systems order by id alone; a mirror of system "a" sorts before any mirror of
     * "ts", whatever its kind.
     */
    override fun compareTo(other: TypeMirror) = typeSystemId.compareTo(other.typeSystemId)

    /**
     * On its own this makes every two mirrors of one type system equal; each kind adds its own
     * check.
     */
    override fun equals(other: Any?) = other is TypeMirror && typeSystemId == other.typeSystemId

    override fun hashCode() = typeSystemId.hashCode()

    /**
     * Example: system "ts" and name String give "ts_String".
     */
    override fun toString() = "${typeSystemId}_$name"
}
