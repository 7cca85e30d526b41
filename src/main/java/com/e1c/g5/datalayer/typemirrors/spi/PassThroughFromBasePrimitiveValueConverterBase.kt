/*
 * Base from-base converter that returns each primitive unchanged, so the host value is the base
 * value itself.
 */
package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.typemirrors.V8ReferenceId
import com.e1c.g5rt.bytes.ByteString
import java.math.BigDecimal
import java.util.UUID
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * getNull, getUndefined and getType are not implemented here, so subclasses must supply them.
 */
abstract class PassThroughFromBasePrimitiveValueConverterBase : IFromBasePrimitiveValueConverter {
	/**
	 * Return types are inferred from the parameter type, which still satisfies the interface's Any
	 * return.
	 */
	override fun getBoolean(value: Boolean) = value
	override fun getDecimal(value: BigDecimal) = value
	override fun getDuration(value: Duration): Any = value
	override fun getLocalDate(value: LocalDate): Any = value
	override fun getLocalTime(value: LocalTime): Any = value
	override fun getLocalDateTime(value: LocalDateTime) = value
	override fun getInstant(value: Instant) = value
	override fun getString(value: String) = value
	override fun getBinary(value: ByteString) = value
	override fun getUuid(value: UUID) = value
	/**
	 * Reference ids are not passed through; this method always throws
	 * UnsupportedOperationException.
	 */
	override fun getV8referenceId(value: V8ReferenceId): V8ReferenceId = throw UnsupportedOperationException()
	override fun getInteger(value: Int) = value
	override fun getLong(value: Long) = value
}
