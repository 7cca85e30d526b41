/*
 * Checks enum and enum-reference mirrors: item listing, lookup by either name or by value, and
 * each item's link back to its mirror. It also checks the definitions the constructor refuses.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.VisibilityScope
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EnumTypeMirrorTest {
    /**
     * Declared with Total first; the values "00" and "01" are strings to match the default String
     * field.
     */
    private val totalAndEmpty = listOf(
        EnumItemMirrorData(ShortName("Total"), ShortName("Всего"), "00"),
        EnumItemMirrorData(ShortName("Empty"), ShortName("Пусто"), "01")
    )

    /**
     * Builds an enum with one field named Value, whose domain defaults to the casual String
     * domain.
     */
    private fun enum(items: List<EnumItemMirrorData> = totalAndEmpty, domain: TypeMirrorDomain = domain(PrimitiveTypeNature.String)) =
        StructuralTypeMirror.Named.Enum(
            typeMap, TS, LongName("Kind"), LongName("Вид"), null, "Kind", listOf(field("Value", domain)), items, VisibilityScope.GLOBAL
        )

    @Test
    fun `items are listed once and found by either name and by value`() {
        val reference = StructuralTypeMirror.Named.EnumReference(
            typeMap, TS, LongName("Kind"), LongName("Вид"), null, "Kind", listOf(field("Value", domain(PrimitiveTypeNature.String))),
            totalAndEmpty, LongName("KindView"), VisibilityScope.GLOBAL
        )
        for (mirror in listOf<IEnumTypeMirror<*>>(enum(), reference)) {
            // Items are expected once each and sorted by name, so Empty precedes Total despite the
            // declared order.
            assertEquals(listOf("Empty", "Total"), mirror.items.map { it.name.namePlain })
            // getItem and findItem give the same object whether asked by name or by nameRu.
            val total = mirror.getItem(ShortName("Total"))
            assertSame(total, mirror.findItem(ShortName("Всего")))
            assertSame(mirror, total.enum)
            assertEquals("00", total.value)
            assertSame(mirror.getItem(ShortName("Пусто")), mirror.getItemByValue("01"))
            // A missing name makes findItem return null but makes getItem throw
            // IllegalArgumentException.
            assertNull(mirror.findItem(ShortName("None")))
            assertThrows<IllegalArgumentException> { mirror.getItem(ShortName("None")) }
        }
    }

    @Test
    fun `enums with a nullable field, a value of another type or a shared value are refused`() {
        // Refused: a field domain that holds Null, an Int value for a String field, and a second
        // item with value "00".
        assertThrows<IllegalArgumentException> { enum(domain = TypeMirrorDomain(listOf(typeMap.string, typeMap.null_))) }
        assertThrows<IllegalArgumentException> { enum(listOf(EnumItemMirrorData(ShortName("One"), ShortName("Один"), 1))) }
        assertThrows<IllegalArgumentException> {
            enum(totalAndEmpty + EnumItemMirrorData(ShortName("All"), ShortName("Все"), "00"))
        }
        assertThrows<IllegalArgumentException> {
            // ext.Total is also keyed by its plain name Total, which the first item already holds,
            // so the names clash.
            enum(totalAndEmpty + EnumItemMirrorData(ShortName("Total", "ext"), ShortName("Итог"), "02"))
        }
        // Also refused: a structural field type, and no items at all.
        assertThrows<IllegalArgumentException> { enum(domain = TypeMirrorDomain(listOf(pointMirror))) }
        assertThrows<IllegalArgumentException> { enum(emptyList()) }
    }
}
