/*
 * Checks that each restriction reports the primitive nature it constrains, and that the message
 * functions insert their arguments into the message text.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.types.facets.DatePrecision
import com.e1c.g5rt.types.facets.DateTimePrecision
import com.e1c.g5rt.types.facets.LimitsControl
import java.math.BigDecimal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RestrictionsAndMessagesTest {
    @Test
    fun `restrictions report the nature they apply to`() {
        val control = LimitsControl.Error
        // RestrictedValue takes its nature from its value: "x" gives String, 7L gives Long, and
        // null gives Null.
        val natures = mapOf(
            RestrictedStringLength(control) to PrimitiveTypeNature.String,
            RestrictedBinaryLength(control) to PrimitiveTypeNature.Binary,
            RestrictedDecimalLength(control) to PrimitiveTypeNature.Decimal,
            RestrictedDecimalMaxValue(BigDecimal.TEN, control) to PrimitiveTypeNature.Decimal,
            RestrictedDecimalMinValue(BigDecimal.ONE, control) to PrimitiveTypeNature.Decimal,
            RestrictedDatePrecision(DatePrecision.Day, control) to PrimitiveTypeNature.LocalDate,
            RestrictedDateTimePrecision(DateTimePrecision.Second, control) to PrimitiveTypeNature.LocalDateTime,
            RestrictedValue("x") to PrimitiveTypeNature.String,
            RestrictedValue(7L) to PrimitiveTypeNature.Long,
            RestrictedValue(null) to PrimitiveTypeNature.Null
        )
        natures.forEach { (restriction, nature) -> assertEquals(nature, restriction.getApplicableTypeNature(typeMap), "$restriction") }
        // 1.5 is a Double, which getTypeMirror maps to unknown, and asking for its nature is
        // expected to throw ClassCastException.
        assertThrows<ClassCastException> { RestrictedValue(1.5).getApplicableTypeNature(typeMap) }
    }

    @Test
    fun `messages are rendered with their arguments in place`() {
        // The expected text holds the type name, the field name and the limit 10 in quotes, each
        // in its place.
        assertEquals(
            "Недопустимая длина строки для значения поля Code структурного типа Catalog, максимально возможная длина \"10\"",
            Messages.string_length_restriction(LongName("Catalog"), "Code", 10)
        )
        // A namespaced type name appears as its full name ns.Catalog, and a null value appears as
        // "null".
        assertEquals(
            "Недопустимое значение \"null\" поля Code структурного типа ns.Catalog",
            Messages.invalid_field_value_restriction(LongName("Catalog", "ns"), "Code", null)
        )
    }
}
