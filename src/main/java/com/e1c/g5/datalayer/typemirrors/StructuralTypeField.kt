/*
 * Field of a structural type that carries English and Russian names, a type domain, restrictions
 * and a reference back to its owning structural type; getName picks the name for a language alias.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.IShortNamed
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.IHaveVisibilityScope
import com.e1c.g5rt.utils.common.LangAlias
import java.io.Serializable

class StructuralTypeField(
        override val name: ShortName,
        override val nameRu: ShortName,
        val typeDomain: TypeMirrorDomain,
        val restrictions: List<StructuralTypeFieldRestriction>,
        val structuralType: StructuralTypeMirror) : IShortNamed, Serializable, IHaveVisibilityScope {

    /**
     * Represents name by alias
     */
    fun getName(langAlias: LangAlias): ShortName = when (langAlias) {
        LangAlias.English -> name
        LangAlias.Russian -> nameRu
    }
}
