package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.ShortName

import java.io.Serializable

//TODO: какой-то тип должен использоваться для передачи тех данных, из набора которых можно выбрать значение
//      набор становится доступным с помощью IEnumTypeMirror
interface IEnumTypeMirror<TEnumType> : Serializable
        where TEnumType: StructuralTypeMirror.Named,
              TEnumType: IEnumTypeMirror<TEnumType> {

    /**
     * Набор значений перечисления
     *
     * Набор значений перечисления, составляющих множество допустимых значений.
     */
    val items: List<EnumItemMirror<TEnumType>>

    /**
     * Получение зеркала значения перечисления по мнемонике
     *
     * @sample
     * >
     *   val mirrorOfTotalItem = mirror.getItem("Всего")
     * >
     *
     * @throws IllegalArgumentException в случае, если значения перечисления с таким значением не существует
     */
    fun getItem(name: ShortName): EnumItemMirror<TEnumType> =
        findItem(name) ?: throw IllegalArgumentException("item '$name' not found")

    // Returns null when no item has this name; getItem turns that null into
    // IllegalArgumentException, so a missing name should give null here rather than throw. Lookup
    // by value goes through getItemByValue instead, whose documented failure is
    // TypeMirrorException.
    fun findItem(name: ShortName): EnumItemMirror<TEnumType>?

    /**
     * Получение зеркала значения перечисления по значению
     *
     * Получает {@link EnumItemMirror} для указанного значения в указанном типе перечисления.
     *
     * @sample
     * >
     *   val mirrorOfTotalItem = mirror.getItemByValue("00")
     * >
     *
     * @throws TypeMirrorException в случае, если значения перечисления с таким значением не существует
     */
    fun getItemByValue(value: Any?): EnumItemMirror<TEnumType>
}
