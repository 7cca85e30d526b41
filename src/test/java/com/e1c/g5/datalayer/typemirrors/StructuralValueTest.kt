/*
 * Checks that building a structural value validates each element of its data list against the
 * matching field's domain of the given mirror, refusing wrong types, nulls and wrong counts with
 * IllegalArgumentException. It also checks that createUnsafe skips those checks, that equality and
 * hash follow the data, and that a structural value fits a field whose domain lists its mirror.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.basevalues.StructuralValue
import java.math.BigDecimal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class StructuralValueTest {
    @Test
    fun `values are checked against their fields' domains`() {
        val value = StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE))
        assertEquals(listOf("a", BigDecimal.ONE), value.data)
        assertEquals(value, StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE)))
        assertEquals(value.hashCode(), StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE)).hashCode())
        assertNotEquals(value, StructuralValue(typeMap, pointMirror, listOf("b", BigDecimal.ONE)))

        // "1" is a String where the second field takes BigDecimal, so it is refused, as are null
        // and lists one element short or long.
        assertThrows<IllegalArgumentException> { StructuralValue(typeMap, pointMirror, listOf("a", "1")) }
        assertThrows<IllegalArgumentException> { StructuralValue(typeMap, pointMirror, listOf("a", null)) }
        assertThrows<IllegalArgumentException> { StructuralValue(typeMap, pointMirror, listOf("a")) }
        assertThrows<IllegalArgumentException> { StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE, "c")) }
        // createUnsafe takes no type map and accepts the one-element list the checked constructor
        // refused above.
        assertEquals(listOf("a"), StructuralValue.createUnsafe(pointMirror, listOf("a")).data)
    }

    @Test
    fun `nested structural values fit a field of their type`() {
        val line = plain("Line", field("Point", TypeMirrorDomain(listOf(pointMirror))))
        val point = StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE))
        assertEquals(point, StructuralValue(typeMap, line, listOf(point)).data.single())
        // The inner value is built over line rather than pointMirror, so it does not fit the Point
        // field, whose domain lists only pointMirror.
        assertThrows<IllegalArgumentException> { StructuralValue(typeMap, line, listOf(StructuralValue.createUnsafe(line, listOf(point)))) }
    }
}
