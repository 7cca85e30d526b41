/*
 * Backs an enum type mirror whose items live in a registry keyed by short name. init must run
 * before any accessor is used. It requires exactly one non-nullable field of a single primitive
 * type, a non-empty item list, values of that type and no repeated value. It then builds the items
 * against finalThis.
 */
package com.e1c.g5.datalayer.typemirrors.impl

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.createNamespaceAwareUniqueRegistry
import com.e1c.g5.datalayer.typemirrors.EnumItemMirror
import com.e1c.g5.datalayer.typemirrors.EnumItemMirrorData
import com.e1c.g5.datalayer.typemirrors.IEnumTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.basevalues.getTypeMirror
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSet
import com.google.common.collect.ImmutableSortedMap

class EnumTypeMirrorImpl<TFinalType>
    : IEnumTypeMirror<TFinalType>
        where TFinalType : StructuralTypeMirror.Named, TFinalType : IEnumTypeMirror<TFinalType> {

    /**
     * Unset until init, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var byName: ImmutableSortedMap<ShortName, EnumItemMirror<TFinalType>>

    /**
     * The registry may list one item under several names, so the set copy drops repeats and keeps
     * the sorted-key order of each item's first occurrence.
     */
    override val items: ImmutableList<EnumItemMirror<TFinalType>> get() = ImmutableSet.copyOf(byName.values).asList()

    override fun findItem(name: ShortName): EnumItemMirror<TFinalType>? = byName[name]

    /**
     * Linear scan that throws NoSuchElementException when no item holds the value.
     */
    override fun getItemByValue(value: Any?): EnumItemMirror<TFinalType> =
            byName.values.first { it.value == value }

    internal fun init(typeMap: PrimitiveTypeMap, finalThis: TFinalType, itemsData: List<EnumItemMirrorData>) {
        // validate enum structure
        require(finalThis.fields.size == 1) 
        val singleField = finalThis.fields.single()
        require(!singleField.typeDomain.isNullable)
        val singleFieldType = singleField.typeDomain.types.single()
        require(singleFieldType is PrimitiveTypeMirror) 
        require(itemsData.isNotEmpty())
        require(itemsData.all { typeMap.getTypeMirror(it.value) == singleFieldType }) 
        // Grouping by value makes a repeat fail here. For example, two items both using 1 produce
        // an error listing both full names.
        for ((value, items) in itemsData.groupBy { it.value }) {
            require(items.size == 1) { "value '$value' used for multiple items: ${items.joinToString { it.name.fullName }}" } 
        }
        byName = createNamespaceAwareUniqueRegistry(itemsData.map { it.create(finalThis) }) { item, langAlias -> item.getName(langAlias) }
    }
}
