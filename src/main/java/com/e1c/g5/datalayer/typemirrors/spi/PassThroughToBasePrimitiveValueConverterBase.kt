/*
 * Base to-base converter for host values that already are base primitives: each method casts with
 * as. A value of the wrong kind throws ClassCastException. getType is not implemented here and is
 * left to subclasses.
 */
package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.typemirrors.V8ReferenceId
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.utils.common.BigDecimalUtil
import java.math.BigDecimal
import java.util.UUID
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

abstract class PassThroughToBasePrimitiveValueConverterBase : IToBasePrimitiveValueConverter {
	override fun getBoolean(value: Any): Boolean = value as Boolean

	/**
	 * Unlike the other methods, this one does not return the value as given: after the cast, the
	 * decimal goes through BigDecimalUtil.normalize.
	 */
	override fun getDecimal(value: Any): BigDecimal = BigDecimalUtil.normalize(value as BigDecimal)
	override fun getDuration(value: Any): Duration = value as Duration
	override fun getLocalDate(value: Any): LocalDate = value as LocalDate
	override fun getLocalTime(value: Any): LocalTime = value as LocalTime
	override fun getLocalDateTime(value: Any): LocalDateTime = value as LocalDateTime
	override fun getInstant(value: Any): Instant = value as Instant
	override fun getString(value: Any): String = value as String
	override fun getBinary(value: Any): ByteString = value as ByteString
	override fun getUuid(value: Any): UUID = value as UUID
	/**
	 * Always throws UnsupportedOperationException, the same as the from-base pass-through.
	 */
	override fun getV8ReferenceId(value: Any): V8ReferenceId = throw UnsupportedOperationException()
	/**
	 * The casts are exact, so a boxed Long passed to getInteger throws ClassCastException instead
	 * of being narrowed.
	 */
	override fun getInteger(value: Any): Int = value as Int
	override fun getLong(value: Any): Long = value as Long
}
