package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.types.utils.VisibilityScope

/**
 * Mirror of a base value that no other mirror covers. It sorts after primitive and structural
 * mirrors.
 */
class UnknownTypeMirror(typeSystemId: String) :
    TypeMirror(typeSystemId, LongName("Unknown"), LongName("Неизвестный"), null, "Unknown", VisibilityScope.GLOBAL) {

    override fun compareTo(other: TypeMirror): Int {
        val superResult = super.compareTo(other)
        if (superResult != 0) {
            return superResult
        }
        // Within one type system, sorts after every other kind and ties only with another unknown.
        return if (other is UnknownTypeMirror) 0 else 1
    }

    /**
     * Unknown mirrors of one type system are all equal, e.g. UnknownTypeMirror("ts") and
     * typeMap.unknown.
     */
    override fun equals(other: Any?) = other is UnknownTypeMirror && super.equals(other)

    override fun hashCode() = super.hashCode()
}
