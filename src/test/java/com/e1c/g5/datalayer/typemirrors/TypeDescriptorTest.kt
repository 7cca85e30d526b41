/*
 * Pins down the rules of lengths and primitive type descriptors: when one includes another, how
 * simpleMerge widens two into one, which create calls hand back a shared instance, and how lengths
 * map to int codes and survive serialization. assertSame marks where equal arguments must give the
 * very same object, and assertEquals where only equality is required.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.Length.Limited
import com.e1c.g5.datalayer.typemirrors.Length.Unlimited
import java.math.BigDecimal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TypeDescriptorTest {
    @Test
    fun `lengths include and merge as their comments list`() {
        // Inclusion is one-way: Unlimited includes every length, and a limited length includes
        // only lengths no longer than itself, so 11 includes 10 but 10 does not include 11.
        assertTrue(Unlimited includes Unlimited)
        assertFalse(Limited.create(10) includes Unlimited)
        assertTrue(Unlimited includes Limited.create(10))
        assertFalse(Limited.create(10) includes Limited.create(11))
        assertTrue(Limited.create(11) includes Limited.create(10))

        // Merging with Unlimited gives that same Unlimited object, in either order.
        assertSame(Unlimited, Limited.create(1) simpleMerge Unlimited)
        assertSame(Unlimited, Unlimited simpleMerge Limited.create(1))
        assertEquals(Limited.create(2), Limited.create(1) simpleMerge Limited.create(2))
        // The flag survives a merge only when both sides carry it: flagged 3 with flagged 5 gives
        // flagged 5, but 1 with flagged 3 gives plain 3, and flagged 200 with 3 gives plain 200.
        assertEquals(Limited.create(5, true), Limited.create(3, true) simpleMerge Limited.create(5, true))
        assertEquals(Limited.create(3), Limited.create(1) simpleMerge Limited.create(3, true))
        assertEquals(Limited.create(5), Limited.create(5, true) simpleMerge Limited.create(3))
        assertEquals(Limited.create(200), Limited.create(200, true) simpleMerge Limited.create(3))
    }

    @Test
    fun `lengths and their int codes`() {
        // Up to MAX_CACHED_LENGTH, create returns one shared instance per length and flag; one
        // past it, each call makes a new object.
        assertSame(Limited.create(Limited.MAX_CACHED_LENGTH, true), Limited.create(Limited.MAX_CACHED_LENGTH, true))
        assertNotSame(Limited.create(Limited.MAX_CACHED_LENGTH + 1), Limited.create(Limited.MAX_CACHED_LENGTH + 1))
        // A negative length throws IndexOutOfBoundsException rather than IllegalArgumentException.
        assertThrows<IndexOutOfBoundsException> { Limited.create(-1) }
        // Unlimited has code 0, so intToLength(0, false) gives Unlimited back, while 0 with the
        // flag true is refused.
        assertEquals(0, lengthToInt(Unlimited))
        val restored: Length = serializedCopy(Unlimited)
        assertEquals(0, lengthToInt(restored))
        // Deserializing returns the same Unlimited object, so identity checks against it still
        // hold.
        assertSame(Unlimited, restored)
        assertEquals(7, lengthToInt(intToLength(7, true)))
        assertSame(Unlimited, intToLength(0, false))
        assertThrows<IllegalArgumentException> { intToLength(0, true) }
    }

    @Test
    fun `string and binary descriptors reuse instances for short lengths and merge`() {
        val string = StringTypeDescriptor.create(Limited.create(10))
        assertSame(string, StringTypeDescriptor.create(Limited.create(10)))
        // The flag makes a distinct descriptor, not the cached one for plain 10.
        assertNotSame(StringTypeDescriptor.create(Limited.create(10), true), string)
        assertSame(StringTypeDescriptor.create(Unlimited, true), StringTypeDescriptor.create(Unlimited, true))
        assertEquals(StringTypeDescriptor.create(Limited.create(300)), StringTypeDescriptor.create(Limited.create(300)))
        // Plain 10 merged with a flagged descriptor of flagged 20 gives a flagged descriptor of
        // plain 20: the length loses its flag under the length rule, while the descriptor flag is
        // true in the result.
        val merged = string.simpleMerge(StringTypeDescriptor.create(Limited.create(20, true), true))
        assertEquals(StringTypeDescriptor.create(Limited.create(20), true), merged)
        assertTrue(merged.includes(string))
        assertTrue(StringTypeDescriptor.create(Unlimited).isUnlimited)
        assertEquals(PrimitiveTypeNature.String, string.nature)
        assertEquals("20CS", merged.toShortDebugString())

        val binary = BinaryTypeDescriptor.create(Limited.create(10, true))
        assertSame(binary, BinaryTypeDescriptor.create(Limited.create(10, true)))
        assertTrue(binary.fixed)
        // A flagged binary of 10 merged with Unlimited gives a plain unlimited binary.
        assertEquals(BinaryTypeDescriptor.create(Unlimited), binary.simpleMerge(BinaryTypeDescriptor.create(Unlimited)))
        assertFalse(binary.includes(BinaryTypeDescriptor.create(Limited.create(11))))
        // Comparing a binary descriptor with a string one throws instead of returning false.
        assertThrows<IllegalArgumentException> { binary.includes(string) }
    }

    @Test
    fun `decimal descriptors know their range and refuse no digits`() {
        // The arguments are integer and fractional digits, as maxValue shows: (3, 2) gives 999.99
        // with minValue -999.99, (0, 2) gives 0.99 and (5, 0) gives 99999.
        val decimal = DecimalTypeDescriptor.create(3, 2)
        assertSame(decimal, DecimalTypeDescriptor.create(3, 2))
        assertEquals(BigDecimal("999.99"), decimal.maxValue)
        assertEquals(BigDecimal("-999.99"), decimal.minValue)
        assertEquals(BigDecimal("0.99"), DecimalTypeDescriptor.create(0, 2).maxValue)
        assertEquals(BigDecimal("99999"), DecimalTypeDescriptor.create(5, 0).maxValue)
        // Merge takes the larger count of each part: (9, 2) and (5, 4) give (9, 4). Yet (9, 2)
        // does not include (5, 4), since it has only 2 fractional digits.
        assertEquals(DecimalTypeDescriptor.create(9, 4), DecimalTypeDescriptor.create(9, 2).simpleMerge(DecimalTypeDescriptor.create(5, 4)))
        assertFalse(DecimalTypeDescriptor.create(9, 2).includes(DecimalTypeDescriptor.create(5, 4)))
        // Zero digits in all is refused, as is a negative integer count even with 30 fractional
        // digits.
        assertThrows<IllegalArgumentException> { DecimalTypeDescriptor.create(0, 0) }
        assertThrows<IllegalArgumentException> { DecimalTypeDescriptor.create(-1, 30) }
    }
}
