package com.e1c.g5.datalayer.typemirrors

import java.io.Serializable

/**
 * Sealed, so every restriction kind is declared in this module and callers can match on them
 * exhaustively.
 */
sealed class StructuralTypeFieldRestriction : Serializable {
    /**
     * Calculates type nature according to this restriction
     */
    abstract fun getApplicableTypeNature(typeMap: PrimitiveTypeMap): PrimitiveTypeNature
}
