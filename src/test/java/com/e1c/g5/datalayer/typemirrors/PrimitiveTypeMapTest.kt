/*
 * Checks how PrimitiveTypeMap picks mirrors for base values and what it demands of its entries. It
 * also checks that its single-mirror domains survive Java serialization.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.basevalues.BaseUndefinedValue
import com.e1c.g5.datalayer.typemirrors.basevalues.StructuralValue
import com.e1c.g5.datalayer.typemirrors.basevalues.getTypeMirror
import com.e1c.g5rt.bytes.ByteString
import java.math.BigDecimal
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class PrimitiveTypeMapTest {
    @Test
    fun `base values get the mirrors of their classes and any other value unknown`() {
        val point = StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE))
        // Keys are Any?, so 7 (Int) and 7L (Long) stay distinct; a mirror used as a value gets the
        // type mirror, and 1.5, a Double, gets unknown.
        val expected = mapOf(
            null to typeMap.null_, BaseUndefinedValue to typeMap.undefined, true to typeMap.boolean,
            BigDecimal.TEN to typeMap.decimal, Duration.ZERO to typeMap.duration, LocalDate.MIN to typeMap.localDate,
            LocalTime.MIDNIGHT to typeMap.localTime, LocalDateTime.MIN to typeMap.localDateTime,
            Instant.EPOCH to typeMap.instant, "s" to typeMap.string, ByteString(byteArrayOf(1)) to typeMap.binary,
            typeMap.string to typeMap.type, UUID(1, 2) to typeMap.uuid,
            V8ReferenceId(UUID(3, 4)) to typeMap[PrimitiveTypeNature.V8ReferenceId],
            7 to typeMap.integer, 7L to typeMap.long, point to pointMirror, 1.5 to typeMap.unknown
        )
        // assertSame requires the very mirror objects of typeMap; the value string names the
        // failing case.
        expected.forEach { (value, mirror) -> assertSame(mirror, typeMap.getTypeMirror(value), "$value") }
    }

    @Test
    fun `the map needs a Null mirror and each mirror under its own nature`() {
        val string = typeMap.string
        // Refused: a map without a Null mirror, and a String mirror filed under Binary.
        assertThrows<IllegalArgumentException> { PrimitiveTypeMap("no null", mapOf(PrimitiveTypeNature.String to string)) }
        assertThrows<IllegalArgumentException> {
            PrimitiveTypeMap("misplaced", mapOf(PrimitiveTypeNature.Null to typeMap.null_, PrimitiveTypeNature.Binary to string))
        }
        // A map holding only Null throws NoSuchElementException for string, yet still gives
        // unknown, which equals UnknownTypeMirror(TS) because unknown mirrors are equal when their
        // ids match.
        val small = PrimitiveTypeMap("small", mapOf(PrimitiveTypeNature.Null to typeMap.null_))
        assertThrows<NoSuchElementException> { small.string }
        assertEquals(UnknownTypeMirror(TS), small.unknown)
    }

    @Test
    fun `casual domains hold one mirror of a nature, also after serialisation`() {
        assertEquals(listOf(typeMap.string), domain(PrimitiveTypeNature.String).types)
        // The copy is expected to give the decimal mirror's domain and to keep the mirror's name.
        val copy = serializedCopy(typeMap)
        assertEquals(listOf(typeMap.decimal), copy.casualTypeMirrorDomains[PrimitiveTypeNature.Decimal].types)
        assertEquals(LongName("Decimal"), copy.decimal.name)
    }
}
