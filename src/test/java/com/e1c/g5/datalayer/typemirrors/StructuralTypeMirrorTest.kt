/*
 * Checks structural mirrors: field lookup by either name or by plain name, and ambiguity between
 * namespaces. It follows a lone primitive field through nesting and finds nullability at depth. It
 * also covers sort order across kinds and type systems, and equality, hashing and toString.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature.Decimal
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature.Null
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature.String
import com.e1c.g5rt.types.utils.VisibilityScope
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StructuralTypeMirrorTest {
    /**
     * One field per domain, named F0, F1 and so on.
     */
    private fun anonymous(vararg domains: TypeMirrorDomain) =
        StructuralTypeMirror.Anonymous(TS, LongName("A"), LongName("A"), "A", domains.mapIndexed { i, it -> field("F$i", it) })

    /**
     * kotlin.String is spelled out because the String nature is imported under the same name.
     */
    private fun reference(name: kotlin.String) = StructuralTypeMirror.Named.Reference(
        TS, LongName(name), LongName(name), null, name, listOf(field("Id", domain(String))), LongName(name), VisibilityScope.GLOBAL
    )

    @Test
    fun `fields are found by English, Russian and plain name`() {
        val type = reference("Catalog")
        // Code lives in namespace ext, while Sum has none.
        val mirror = plain("Doc", field("Code", domain(String), "ext"), field("Sum", domain(Decimal)))
        val code = mirror.fields[0]
        // Code is reachable by ext.Code, by ext.CodeRu and by the plain name Code alone.
        assertSame(code, mirror.getField(ShortName("Code", "ext")))
        assertSame(code, mirror.getField(ShortName("CodeRu", "ext")))
        assertSame(code, mirror.getField(ShortName("Code")))
        assertEquals(1, mirror.getFieldIndex(ShortName("SumRu")))
        assertEquals(0, mirror.getFieldIndex(ShortName("Code")))
        assertThrows<IllegalArgumentException> { mirror.getField(ShortName("Missing")) }
        assertTrue(mirror.findField(ShortName("Missing")).isEmpty())
        // forbidUseInAggregates is expected false for the reference mirror and true for the plain
        // one.
        assertFalse(type.forbidUseInAggregates)
        assertTrue(mirror.forbidUseInAggregates)
    }

    @Test
    fun `a plain name shared by two namespaces is ambiguous`() {
        // The plain key Code names both a.Code and b.Code, so findField returns two fields and
        // getField and getFieldIndex throw; the full name b.Code still gives index 1.
        val mirror = plain("Doc", field("Code", domain(String), "a"), field("Code", domain(String), "b"))
        assertEquals(2, mirror.findField(ShortName("Code")).size)
        assertThrows<IllegalArgumentException> { mirror.getField(ShortName("Code")) }
        assertThrows<IllegalArgumentException> { mirror.getFieldIndex(ShortName("Code")) }
        assertEquals(1, mirror.getFieldIndex(ShortName("Code", "b")))
    }

    @Test
    fun `terminal single primitive field is followed through nested types`() {
        val inner = plain("Inner", field("Value", domain(Decimal)))
        val outer = plain("Outer", field("Inner", TypeMirrorDomain(listOf(inner))))
        // Outer's only field has a single structural type whose only field is Decimal, so the
        // search ends at Inner's Value.
        assertSame(inner.fields.single(), outer.terminalSinglePrimitiveTypeField)
        // There is no result when the only field is Null, when there are two fields as in Point,
        // or when the field type is unknown.
        assertNull(plain("N", field("Nothing", domain(Null))).terminalSinglePrimitiveTypeField)
        assertNull(pointMirror.terminalSinglePrimitiveTypeField)
        assertNull(plain("U", field("U", TypeMirrorDomain(listOf(typeMap.unknown)))).terminalSinglePrimitiveTypeField)
    }

    @Test
    fun `a type without fields is refused`() {
        // A structural mirror must have at least one field.
        assertThrows<IllegalArgumentException> { plain("Empty") }
    }

    @Test
    fun `nullability is found in nested fields`() {
        val nullable = TypeMirrorDomain(listOf(typeMap.string, typeMap.null_))
        val inner = plain("Inner", field("Value", nullable))
        assertTrue(nullable.isNullable)
        assertTrue(inner.isAnyFieldNullableDeep)
        // Nullability is found through a field whose type is a structural mirror with a nullable
        // field.
        assertTrue(plain("Outer", field("Inner", TypeMirrorDomain(listOf(inner)))).isAnyFieldNullableDeep)
        assertFalse(pointMirror.isAnyFieldNullableDeep)
    }

    @Test
    fun `mirrors sort primitive, named, anonymous, unknown`() {
        // Expected order: primitives, then named mirrors by name, then anonymous mirrors by
        // component types, then unknown last. anonymous(String) precedes anonymous(String,
        // Decimal) because a prefix sorts first.
        val sorted = listOf(
            typeMap.null_, typeMap.string, typeMap.long, plain("A", field("X", domain(String))), plain("B", field("X", domain(String))),
            anonymous(domain(Decimal)), anonymous(domain(String)), anonymous(domain(String), domain(Decimal)), typeMap.unknown
        )
        assertEquals(sorted, sorted.reversed().sorted())
        // A fixed seed keeps the shuffle repeatable.
        assertEquals(sorted, sorted.shuffled(java.util.Random(1)).sorted())
        val otherSystem = StructuralTypeMirror.Anonymous("a", LongName("A"), LongName("A"), "A", listOf(field("X", domain(String))))
        // The type system id is compared before kind, and "a" sorts before "ts", so this anonymous
        // mirror precedes null_.
        assertTrue(otherSystem < typeMap.null_)
        assertEquals(0, typeMap.unknown.compareTo(UnknownTypeMirror(TS)))
        // Unknown against any other kind with the same id gives exactly 1.
        assertEquals(1, typeMap.unknown.compareTo(typeMap.null_))
    }

    @Test
    fun `mirrors are equal by kind and by name or component types`() {
        // Plain mirrors are equal and hash alike by name alone; their fields do not count.
        assertEquals(plain("A", field("X", domain(String))), plain("A", field("Y", domain(Decimal))))
        assertEquals(plain("A", field("X", domain(String))).hashCode(), plain("A", field("Y", domain(Decimal))).hashCode())
        assertNotEquals(plain("A", field("X", domain(String))), plain("B", field("X", domain(String))))
        // Same name but a different kind, so not equal.
        assertNotEquals(plain("Catalog", field("Id", domain(String))), reference("Catalog"))
        val both = TypeMirrorDomain(listOf(typeMap.string, typeMap.decimal))
        val swapped = TypeMirrorDomain(listOf(typeMap.decimal, typeMap.string))
        // Component types are compared as sets, so the order within a domain does not matter.
        assertEquals(anonymous(both), anonymous(swapped))
        assertEquals(anonymous(both).hashCode(), anonymous(swapped).hashCode())
        assertNotEquals(anonymous(both), anonymous(domain(String)))
        // toString gives id_name and then each field's types joined by "|" in sorted order,
        // Decimal before String, though the domain lists String first.
        assertEquals("ts_A(ts_String, ts_Decimal|ts_String)", anonymous(both, domain(String)).toString())
        assertEquals(UnknownTypeMirror(TS), typeMap.unknown)
        // Unknown mirrors with different ids are not equal, and no primitive equals unknown.
        assertNotEquals(UnknownTypeMirror("other"), typeMap.unknown)
        assertNotEquals(typeMap.string, typeMap.decimal)
        assertNotEquals(typeMap.null_, typeMap.unknown)
    }
}
