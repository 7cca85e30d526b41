package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.ShortName

/**
 * Вспомогательный
 *
 * @param name млнемоника
 * @param nameRu псевдоним на русском
 * @param value значение
 */
class EnumItemMirrorData internal constructor(
        val name: ShortName,
        val nameRu: ShortName,
        val value: Any?
) {
    /**
     * Each call builds a new EnumItemMirror carrying this data and bound to the given enum.
     */
    fun <TEnumType> create(enum: TEnumType): EnumItemMirror<TEnumType>
            where TEnumType: StructuralTypeMirror.Named, TEnumType: IEnumTypeMirror<TEnumType> =
            EnumItemMirror(name, nameRu, value, enum)
}
