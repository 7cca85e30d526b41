/*
 * Holds a field's names, type domain and restrictions without an owner; toField adds the owning
 * structural type to produce the full field.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.ShortName

class StructuralTypeFieldData(
        val name: ShortName,
        val nameRu: ShortName,
        val typeDomain: TypeMirrorDomain,
        val restrictions: List<StructuralTypeFieldRestriction>
) {
    /**
     * Creates [StructuralTypeField] out of this data.
     */
    fun toField(structuralType: StructuralTypeMirror)
            = StructuralTypeField(name, nameRu, typeDomain, restrictions, structuralType)
}
