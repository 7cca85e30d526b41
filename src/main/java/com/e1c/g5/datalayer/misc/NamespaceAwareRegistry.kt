package com.e1c.g5.datalayer.misc

import com.e1c.g5rt.utils.common.LangAlias
import com.google.common.collect.ImmutableSortedMap

/**
 * Lists each element under its name in every LangAlias and, where that name has a namespace, also
 * under the plain name alone. An element is listed once under a key; a key shared by several
 * elements lists them all in the list's order.
 */
fun <T> List<T>.createNamespaceAwareRegistry(getName: (T, LangAlias) -> ShortName): Map<ShortName, List<T>> {
    // LinkedHashMap keeps keys in first-seen order, which the returned map exposes.
    val registry = LinkedHashMap<ShortName, MutableList<T>>()
    for (item in this) {
        // The set drops repeats: a name without a namespace yields itself twice, and the same name
        // may come back for several LangAlias values, yet the item is added once.
        val keys = LangAlias.values().flatMapTo(LinkedHashSet()) { langAlias ->
            getName(item, langAlias).let { listOf(it, ShortName(it.namePlain)) }
        }
        // An item is appended under a key at most once, so a list longer than one means distinct
        // items share the key.
        keys.forEach { registry.getOrPut(it) { mutableListOf() }.add(item) }
    }
    return registry
}

/**
 * The same keys in sorted order; a key that would name two different items throws
 * IllegalArgumentException.
 */
fun <T : Any> createNamespaceAwareUniqueRegistry(items: List<T>, getName: (T, LangAlias) -> ShortName): ImmutableSortedMap<ShortName, T> =
    ImmutableSortedMap.copyOf(items.createNamespaceAwareRegistry(getName).mapValues { (name, named) ->
        require(named.size == 1) { "name '$name' is used by several items" }
        named.single()
    })
