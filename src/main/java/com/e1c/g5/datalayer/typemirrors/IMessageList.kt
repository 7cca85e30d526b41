/*
 * Declares the localized message templates that report values breaking a structural type's field
 * restrictions: invalid values, string and byte lengths, date and date-time precision, and numeric
 * bounds and digit counts. Each method carries its Russian text in @RuString. In that text,
 * placeholder {0} takes the structure type name, {1} takes the field name, and {2} and {3} take
 * the remaining arguments in declaration order. Callers get an implementation through the Messages
 * value built by LocalizableFactory and receive the formatted text as a String.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.i18n.Localizable
import com.e1c.g5.i18n.RuString

@Localizable
interface IMessageList {

    /**
     * The value is typed Any? so that null, or a value of any field type, can be reported; the
     * text shows it in quotes.
     */
    @RuString("Недопустимое значение \"{2}\" поля {1} структурного типа {0}")
    fun invalid_field_value_restriction(structureTypeName: LongName, fieldName: String, value: Any?): String

    /**
     * The length argument is the allowed maximum, not the length of the rejected string; the
     * binary variant below follows the same rule for bytes.
     */
    @RuString("Недопустимая длина строки для значения поля {1} структурного типа {0}, максимально возможная длина \"{2}\"")
    fun string_length_restriction(structureTypeName: LongName, fieldName: String, length: Int): String

    @RuString("Недопустимая длина байт для значения поля {1} структурного типа {0}, максимально возможная длина \"{2}\"")
    fun binary_length_restriction(structureTypeName: LongName, fieldName: String, length: Int): String

    /**
     * There is one method per precision unit, from millisecond through year, and each takes only
     * the type and field names.
     */
    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно миллисекунде")
    fun invalid_date_time_ms_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно секунде")
    fun invalid_date_time_sec_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно минуте")
    fun invalid_date_time_min_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно часу")
    fun invalid_date_time_hour_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно дню")
    fun invalid_date_time_day_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно месяцу")
    fun invalid_date_time_month_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно кварталу")
    fun invalid_date_time_quart_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата-время поля {1} структурного типа {0} должно быть кратно году")
    fun invalid_date_time_year_precision_restriction(structureTypeName: LongName, fieldName: String): String

    /**
     * Date-only fields have variants from day through year only.
     */
    @RuString("Значение дата поля {1} структурного типа {0} должно быть кратно дню")
    fun invalid_date_day_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата поля {1} структурного типа {0} должно быть кратно месяцу")
    fun invalid_date_month_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата поля {1} структурного типа {0} должно быть кратно кварталу")
    fun invalid_date_quart_precision_restriction(structureTypeName: LongName, fieldName: String): String

    @RuString("Значение дата поля {1} структурного типа {0} должно быть кратно году")
    fun invalid_date_year_precision_restriction(structureTypeName: LongName, fieldName: String): String

    /**
     * Both bounds arrive as String, so the caller formats the number before it is inserted.
     */
    @RuString("Числовое значения поля {1} структурного типа {0} не может быть больше {2}")
    fun invalid_max_value_number_restriction(structureTypeName: LongName, fieldName: String, maxValue: String): String

    @RuString("Числовое значения поля {1} структурного типа {0} не может быть меньше {2}")
    fun invalid_min_value_number_restriction(structureTypeName: LongName, fieldName: String, minValue: String): String

    /**
     * Both digit limits are also passed as strings; {2} is the integer-part maximum and {3} the
     * fractional-part maximum.
     */
    @RuString("Числовое значения поля {1} структурного типа {0} должно иметь не более {2} значков в целой части и не более {3} в дробной")
    fun number_length_restriction_violation(structureTypeName: LongName, fieldName: String, integerDigits: String, fractionalDigits: String): String
}
