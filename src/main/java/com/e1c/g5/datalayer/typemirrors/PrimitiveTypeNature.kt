/*
 * Lists the primitive kinds. Their declaration order sets how primitive mirrors sort among
 * themselves.
 */
package com.e1c.g5.datalayer.typemirrors

enum class PrimitiveTypeNature {
    Null,
    Undefined,
    Boolean,
    Decimal,
    Duration,
    LocalDate,
    LocalTime,
    LocalDateTime,
    Instant,
    String,
    Binary,
    Type,
    Uuid,
    V8ReferenceId,
    Integer,
    Long;
}
