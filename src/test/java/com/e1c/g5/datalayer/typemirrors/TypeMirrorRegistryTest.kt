/*
 * Checks a Registry built from a map of host classes to mirrors. A LongName must match exactly one
 * mirror, and a class or host type id must be mapped. A mirror that no class maps to has no host
 * type. Failed look-ups throw IllegalArgumentException, and a map holding one mirror under two
 * classes makes a name look-up throw IllegalStateException.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TypeMirrorRegistryTest {
    @Test
    fun `look-ups by name, type and host type id`() {
        val first = plain("Doc", field("X", domain(PrimitiveTypeNature.String)), namespace = "a")
        val second = plain("Doc", field("X", domain(PrimitiveTypeNature.String)), namespace = "b")
        val lookup = Registry(mapOf(Int::class.java to first, Long::class.java to second, String::class.java to typeMap.string))
        assertSame(typeMap.string, lookup.getTypeMirror(LongName("String")))
        assertSame(first, lookup.getTypeMirror(LongName("Doc", "a")))
        assertThrows<IllegalArgumentException> { lookup.getTypeMirror(LongName("Missing")) }
        // A name without a namespace is refused, even though two mirrors are called Doc.
        assertThrows<IllegalArgumentException> { lookup.getTypeMirror(LongName("Doc")) }
        assertThrows<IllegalStateException> { Registry(mapOf(Int::class.java to first, Long::class.java to first)).getTypeMirror(LongName("Doc", "a")) }

        assertSame(second, lookup.getTypeMirror(Long::class.java))
        assertThrows<IllegalArgumentException> { lookup.getTypeMirror(Char::class.java) }
        assertThrows<IllegalArgumentException> { lookup.getHostType(typeMap.decimal) }
        assertSame(typeMap.string, lookup.getTypeMirrorByHostTypeId("String"))
        assertThrows<IllegalArgumentException> { lookup.getTypeMirrorByHostTypeId("Missing") }
    }
}
