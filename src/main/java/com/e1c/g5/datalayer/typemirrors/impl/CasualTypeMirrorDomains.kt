package com.e1c.g5.datalayer.typemirrors.impl

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain

/**
 * One single-mirror domain for each primitive mirror of the type map.
 */
class CasualTypeMirrorDomains(typeMap: PrimitiveTypeMap) {
    /**
     * Built once, so each lookup returns the same domain instance.
     */
    private val domains = typeMap.types.mapValues { (_, typeMirror) -> TypeMirrorDomain(listOf(typeMirror)) }

    /**
     * Throws NoSuchElementException for a nature the map lacks.
     */
    operator fun get(nature: PrimitiveTypeNature): TypeMirrorDomain = domains.getValue(nature)
}
