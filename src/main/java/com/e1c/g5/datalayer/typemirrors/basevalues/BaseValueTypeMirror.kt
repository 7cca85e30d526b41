/*
 * Picks the mirror for a base value by testing its class in branch order. Null and Undefined match
 * by identity, a structural value reports its own mirror, and any other class, such as a Double,
 * gets unknown.
 */
package com.e1c.g5.datalayer.typemirrors.basevalues

import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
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

/**
 * Mirror of a base value, chosen by its class; a value of any other class gets unknown.
 */
fun PrimitiveTypeMap.getTypeMirror(value: Any?): TypeMirror = when (value) {
    // Null is tested first, since none of the is-checks below match it.
    null -> null_
    // Matched by equality with the single Undefined object; any TypeMirror used as a value gets
    // the type mirror.
    BaseUndefinedValue -> undefined
    is Boolean -> boolean
    is BigDecimal -> decimal
    is Duration -> duration
    is LocalDate -> localDate
    is LocalTime -> localTime
    is LocalDateTime -> localDateTime
    is Instant -> instant
    is String -> string
    is ByteString -> binary
    is TypeMirror -> type
    is UUID -> uuid
    is V8ReferenceId -> get(PrimitiveTypeNature.V8ReferenceId)
    is Int -> integer
    is Long -> long
    is StructuralValue -> value.type
    else -> unknown
}
