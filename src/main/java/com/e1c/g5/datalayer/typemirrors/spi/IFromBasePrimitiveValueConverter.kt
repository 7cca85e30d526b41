/*
 * Converts base primitive values, such as booleans, decimals, dates and times, strings, bytes,
 * UUIDs, type mirrors and reference ids, into a host representation. Each method returns Any, so
 * the implementation chooses the host form. getNull and getUndefined take no input and supply the
 * host's values for absent data.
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

interface IFromBasePrimitiveValueConverter {
	fun getNull(): Any
	fun getUndefined(): Any

	fun getBoolean(value: Boolean): Any
	fun getDecimal(value: BigDecimal): Any
	fun getDuration(value: Duration): Any
	fun getLocalDate(value: LocalDate): Any
	fun getLocalTime(value: LocalTime): Any
	fun getLocalDateTime(value: LocalDateTime): Any
	fun getInstant(value: Instant): Any
	fun getString(value: String): Any
	fun getBinary(value: ByteString): Any
	fun getType(value: TypeMirror): Any
	fun getUuid(value: UUID): Any
	fun getV8referenceId(value: V8ReferenceId): Any

	/**
	 * Whole numbers have their own Int and Long entry points alongside getDecimal.
	 */
	fun getInteger(value: Int): Any
	fun getLong(value: Long): Any

}
