/*
 * Holds one enum item's English and Russian short names, its value and its owning enum, and
 * returns the name matching a given language alias.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.utils.common.LangAlias
import java.io.Serializable

class EnumItemMirror<TEnumType>(
        val name: ShortName,
        val nameRu: ShortName,
        val value: Any?,
        val enum: TEnumType
) : Serializable
        where TEnumType : StructuralTypeMirror.Named, TEnumType : IEnumTypeMirror<TEnumType> {
    fun getName(langAlias: LangAlias) = when (langAlias) {
        LangAlias.English -> name
        LangAlias.Russian -> nameRu
    }
}
