/*
 * Converts values between a host representation and a base representation in both directions,
 * choosing the path from a type mirror. fromBase finds the mirror of a base value in the
 * registry's type map, while toBase first resolves the value's host type and then looks up that
 * type's mirror. Primitive mirrors delegate to the two primitive converters. Structural mirrors
 * recurse field by field through a factory looked up by host type, so the factory provider must be
 * supplied whenever structural values are converted. tryToBase reports a missing type or mirror as
 * a result value instead of throwing.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.basevalues.BaseUndefinedValue
import com.e1c.g5.datalayer.typemirrors.basevalues.StructuralValue
import com.e1c.g5.datalayer.typemirrors.basevalues.getTypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.IFromBasePrimitiveValueConverter
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider
import com.e1c.g5.datalayer.typemirrors.spi.IToBasePrimitiveValueConverter
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5.datalayer.typemirrors.spi.IValueTypeResolver
import com.e1c.g5rt.bytes.ByteString
import java.math.BigDecimal
import java.util.UUID

class BaseValueConverter<THostType : Any>(
    private val valueTypeResolver: IValueTypeResolver<THostType>,
    private val typeMirrorRegistry: ITypeMirrorRegistry<THostType>,
    private val fromBaseConverter: IFromBasePrimitiveValueConverter,
    private val toBaseConverter: IToBasePrimitiveValueConverter,
    private val structuralValueFactoryProvider: IStructuralValueFactoryProvider<THostType>?
) {

    /**
     * The when has no else branch, so the three mirror kinds are all the compiler accepts here; an
     * unknown mirror becomes an IllegalArgumentException.
     */
    fun fromBase(value: Any?): Any = when(val typeMirror = typeMirrorRegistry.typeMap.getTypeMirror(value)) {
        is PrimitiveTypeMirror -> fromPrimitiveBase(typeMirror, value)
        is StructuralTypeMirror -> fromStructural(value as StructuralValue)
        is UnknownTypeMirror -> throw IllegalArgumentException("Attempt to convert unknown type from base")
    }

    /**
     * Uses the indexing and get lookups, unlike tryToBase, which uses the find lookups and returns
     * a result when nothing is found.
     */
    fun toBase(value: Any): Any? {
        val type = valueTypeResolver[value]
        val typeMirror = typeMirrorRegistry.getTypeMirror(type)
        return toBase(type, typeMirror, value)
    }

    private fun toBase(type: THostType, typeMirror: TypeMirror, value: Any): Any? =
        when(typeMirror) {
            is PrimitiveTypeMirror -> toPrimitiveBase(typeMirror, value)
            is StructuralTypeMirror -> toStructural(typeMirror, type, value)
            is UnknownTypeMirror -> throw IllegalArgumentException("Attempt to convert unknown type to base")
        }

    fun tryToBase(value: Any): ConvertToBaseResult<THostType> {
        // Returns early before any mirror lookup when the value's host type cannot be resolved.
        val type = valueTypeResolver.findType(value) ?: return ConvertToBaseResult.UnknownType
        val typeMirror = typeMirrorRegistry.findTypeMirror(type) ?: return ConvertToBaseResult.NoTypeMirror(type)
        // A type value is itself a host type; its base form is that type's mirror
        val baseValue = if(typeMirror is PrimitiveTypeMirror.Type)
            // A Type mirror means the value is itself a host type, so it is cast unchecked to
            // THostType; when that type has no mirror, NoTypeMirror carries the value rather than
            // its resolved type.
            typeMirrorRegistry.findTypeMirror(value as THostType) ?: return ConvertToBaseResult.NoTypeMirror(value as THostType)
        else toBase(type, typeMirror, value)
        // Only the top-level lookups are guarded; structural fields are converted through toBase
        // and its lookups.
        return ConvertToBaseResult.Success(baseValue)
    }

    /**
     * Each branch casts the base value to the class its mirror denotes, so a value that does not
     * match its mirror fails with ClassCastException; Null and Undefined ignore the value.
     */
    private fun fromPrimitiveBase(typeMirror: PrimitiveTypeMirror, value: Any?) = when(typeMirror) {
        is PrimitiveTypeMirror.Null -> fromBaseConverter.getNull()
        is PrimitiveTypeMirror.Undefined -> fromBaseConverter.getUndefined()
        is PrimitiveTypeMirror.Boolean -> fromBaseConverter.getBoolean(value as kotlin.Boolean)
        is PrimitiveTypeMirror.Decimal -> fromBaseConverter.getDecimal(value as BigDecimal)
        is PrimitiveTypeMirror.Duration -> fromBaseConverter.getDuration(value as org.threeten.bp.Duration)
        is PrimitiveTypeMirror.LocalDate -> fromBaseConverter.getLocalDate(value as org.threeten.bp.LocalDate)
        is PrimitiveTypeMirror.LocalTime -> fromBaseConverter.getLocalTime(value as org.threeten.bp.LocalTime)
        is PrimitiveTypeMirror.LocalDateTime -> fromBaseConverter.getLocalDateTime(value as org.threeten.bp.LocalDateTime)
        is PrimitiveTypeMirror.Instant -> fromBaseConverter.getInstant(value as org.threeten.bp.Instant)
        is PrimitiveTypeMirror.String -> fromBaseConverter.getString(value as kotlin.String)
        is PrimitiveTypeMirror.Binary -> fromBaseConverter.getBinary(value as ByteString)
        is PrimitiveTypeMirror.Type -> fromBaseConverter.getType(value as TypeMirror)
        is PrimitiveTypeMirror.Uuid -> fromBaseConverter.getUuid(value as UUID)
        is PrimitiveTypeMirror.V8ReferenceId -> fromBaseConverter.getV8referenceId(value as V8ReferenceId)
        is PrimitiveTypeMirror.Integer -> fromBaseConverter.getInteger(value as kotlin.Int)
        is PrimitiveTypeMirror.Long -> fromBaseConverter.getLong(value as kotlin.Long)
    }

    /**
     * Null and Undefined produce their base forms here without calling toBaseConverter; every
     * other branch passes the untyped value on for that converter to interpret.
     */
    private fun toPrimitiveBase(typeMirror: PrimitiveTypeMirror, value: Any) = when(typeMirror) {
        is PrimitiveTypeMirror.Null -> null
        is PrimitiveTypeMirror.Undefined -> BaseUndefinedValue
        is PrimitiveTypeMirror.Boolean -> toBaseConverter.getBoolean(value)
        is PrimitiveTypeMirror.Decimal -> toBaseConverter.getDecimal(value)
        is PrimitiveTypeMirror.Duration -> toBaseConverter.getDuration(value)
        is PrimitiveTypeMirror.LocalDate -> toBaseConverter.getLocalDate(value)
        is PrimitiveTypeMirror.LocalTime -> toBaseConverter.getLocalTime(value)
        is PrimitiveTypeMirror.LocalDateTime -> toBaseConverter.getLocalDateTime(value)
        is PrimitiveTypeMirror.Instant -> toBaseConverter.getInstant(value)
        is PrimitiveTypeMirror.String -> toBaseConverter.getString(value)
        is PrimitiveTypeMirror.Binary -> toBaseConverter.getBinary(value)
        is PrimitiveTypeMirror.Type -> toBaseConverter.getType(value)
        is PrimitiveTypeMirror.Uuid -> toBaseConverter.getUuid(value)
        is PrimitiveTypeMirror.V8ReferenceId -> toBaseConverter.getV8ReferenceId(value)
        is PrimitiveTypeMirror.Integer -> toBaseConverter.getInteger(value)
        is PrimitiveTypeMirror.Long -> toBaseConverter.getLong(value)
    }

    private fun fromStructural(value: StructuralValue): Any {
        // Structural conversion cannot proceed without a provider; a null one fails here with
        // IllegalStateException.
        val factoryProvider = checkNotNull(structuralValueFactoryProvider)
        // The factory is keyed by host type, so the structural value's mirror is mapped back to
        // its host type first.
        val type = typeMirrorRegistry.getHostType(value.type)
        val factory = factoryProvider[type]
        // Each stored entry is converted recursively in index order, so a value with three data
        // entries yields a three-element array for compose.
        return factory.compose(Array(value.data.size) { fromBase(value.data[it]) })
    }

    private fun toStructural(typeMirror: StructuralTypeMirror, type: THostType, value: Any): StructuralValue {
        // Same precondition as fromStructural: without a provider this throws
        // IllegalStateException.
        val factoryProvider = checkNotNull(structuralValueFactoryProvider)
        val factory = factoryProvider[type]
        // Field i of the mirror is read with getFieldValue(value, i), so a mirror with two fields
        // yields base values for indices 0 and 1, the same order fromStructural later hands to
        // compose.
        return StructuralValue(
            typeMirrorRegistry.typeMap,
            typeMirror,
            typeMirror.fields.indices.map { toBase(factory.getFieldValue(value, it)) }
        )
    }
}
