/*
 * Extracts base primitive values from host values typed as Any, with one method per primitive
 * kind, as the reverse of IFromBasePrimitiveValueConverter. Unlike that interface, it has no null
 * or undefined accessors. Implementations may throw on a value of the wrong kind; the pass-through
 * base does this through its casts.
 */
package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.V8ReferenceId
import com.e1c.g5rt.bytes.ByteString
import java.math.BigDecimal
import java.util.UUID
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

interface IToBasePrimitiveValueConverter {
	fun getBoolean(value: Any): Boolean
	fun getDecimal(value: Any): BigDecimal
	fun getDuration(value: Any): Duration
	fun getLocalDate(value: Any): LocalDate
	fun getLocalTime(value: Any): LocalTime
	fun getLocalDateTime(value: Any): LocalDateTime
	fun getInstant(value: Any): Instant
	fun getString(value: Any): String
	fun getBinary(value: Any): ByteString
	fun getType(value: Any): TypeMirror
	fun getUuid(value: Any): UUID
	fun getV8ReferenceId(value: Any): V8ReferenceId

	fun getInteger(value: Any): Int
	fun getLong(value: Any): Long

}
