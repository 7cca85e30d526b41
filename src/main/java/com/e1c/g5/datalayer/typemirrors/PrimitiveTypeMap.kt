/*
 * Wraps a map from primitive type natures to their mirrors and checks at construction that Null is
 * present and that each mirror's nature matches its key. It then exposes a typed accessor per
 * nature and a lazily built CasualTypeMirrorDomains. The unknown mirror is created during
 * construction from the Null mirror's typeSystemId, which the init checks guarantee exists.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.impl.CasualTypeMirrorDomains
import java.io.Serializable
import java.util.EnumMap

/**
 * 1C primitive type mapping to the primitive mirrors.
 *
 * @param debugId Debug name for the whole mapping, may be used for logging or error message.
 */
class PrimitiveTypeMap(
    private val debugId: String,
    types: Map<PrimitiveTypeNature, PrimitiveTypeMirror>
) : Serializable {

    /**
     * The map is copied into an EnumMap, whose copy constructor throws IllegalArgumentException
     * for an empty map that is not itself an EnumMap. That happens before the init checks run.
     */
    val types: Map<PrimitiveTypeNature, PrimitiveTypeMirror> = EnumMap(types)

    init {
        require(types.containsKey(PrimitiveTypeNature.Null))
        require(types.all { (k, v) -> v.nature == k })
    }

    /**
     * getValue throws NoSuchElementException for a nature absent from the map, and only Null is
     * guaranteed present, so the typed accessors below can throw for other natures.
     */
    operator fun get(nature: PrimitiveTypeNature) = types.getValue(nature)

    /**
     * Unknown type mirror.
     */
    val unknown = UnknownTypeMirror(null_.typeSystemId)

    val null_
        get() = get(PrimitiveTypeNature.Null) as PrimitiveTypeMirror.Null

    val undefined
        get() = get(PrimitiveTypeNature.Undefined) as PrimitiveTypeMirror.Undefined

    val boolean
        get() = get(PrimitiveTypeNature.Boolean) as PrimitiveTypeMirror.Boolean

    val decimal
        get() = get(PrimitiveTypeNature.Decimal) as PrimitiveTypeMirror.Decimal

    val duration
        get() = get(PrimitiveTypeNature.Duration) as PrimitiveTypeMirror.Duration

    val localDate
        get() = get(PrimitiveTypeNature.LocalDate) as PrimitiveTypeMirror.LocalDate

    val localTime
        get() = get(PrimitiveTypeNature.LocalTime) as PrimitiveTypeMirror.LocalTime

    val localDateTime
        get() = get(PrimitiveTypeNature.LocalDateTime) as PrimitiveTypeMirror.LocalDateTime

    val instant
        get() = get(PrimitiveTypeNature.Instant) as PrimitiveTypeMirror.Instant

    val string
        get() = get(PrimitiveTypeNature.String) as PrimitiveTypeMirror.String

    val binary
        get() = get(PrimitiveTypeNature.Binary) as PrimitiveTypeMirror.Binary

    val type
        get() = get(PrimitiveTypeNature.Type) as PrimitiveTypeMirror.Type

    val uuid
        get() = get(PrimitiveTypeNature.Uuid) as PrimitiveTypeMirror.Uuid

    val integer
        get() = get(PrimitiveTypeNature.Integer) as PrimitiveTypeMirror.Integer

    val long
        get() = get(PrimitiveTypeNature.Long) as PrimitiveTypeMirror.Long

    override fun toString() = debugId

    /**
     * Transient, so a deserialized instance starts with null and rebuilds the domains on first
     * access; volatile lets the double-checked locking below publish the built instance.
     */
    @Transient
    @Volatile
    private var casualTypeMirrorDomainsData: CasualTypeMirrorDomains? = null

    val casualTypeMirrorDomains: CasualTypeMirrorDomains
        get() {
            if (casualTypeMirrorDomainsData == null) {
                synchronized(this) {
                    if (casualTypeMirrorDomainsData == null) {
                        casualTypeMirrorDomainsData = CasualTypeMirrorDomains(this)
                    }
                }
            }
            return casualTypeMirrorDomainsData!!
        }
}
