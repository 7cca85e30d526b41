/*
 * Models primitive types as a sealed family of mirrors, with one nested class for each
 * PrimitiveTypeNature value. Each class passes its fixed nature, its names and its ids up to
 * TypeMirror, with a null fourth argument and GLOBAL visibility. Ordering, equality and hashing
 * are final here and add the nature on top of TypeMirror's own results. Two mirrors that
 * TypeMirror alone cannot tell apart are then separated by nature or by class. Decimal, String and
 * Binary also expose a descriptor class, and Undefined and Null mark themselves as special types.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.types.utils.VisibilityScope

// Nested classes shadow kotlin.String and kotlin.Boolean here, so those types are written out in full.
sealed class PrimitiveTypeMirror(
    typeSystemId: kotlin.String,
    val nature: PrimitiveTypeNature,
    name: LongName,
    nameRu: LongName,
    hostTypeId: kotlin.String
) : TypeMirror(typeSystemId, name, nameRu, null, hostTypeId, VisibilityScope.GLOBAL) {

    /**
     * Null unless a subclass supplies a descriptor class. Only Decimal, String and Binary do, and
     * each narrows the type to its own descriptor.
     */
    open val typeDescriptorClass: Class<out TypeDescriptor>?
        get() = null

    final override fun compareTo(other: TypeMirror): Int {
        // TypeMirror's ordering decides first, and the kind of the other mirror is consulted only
        // when that ties.
        val superResult = super.compareTo(other)
        if (superResult != 0) {
            return superResult
        }

        // On a tie, a primitive always ranks before a structural or unknown mirror and returns -1
        // whatever its nature, so sorts put primitives first among otherwise equal mirrors.
        return when (other) {
            is PrimitiveTypeMirror -> {
                // Orders by enum declaration position, not by name. Null (0) against Boolean (2)
                // gives -2, so reordering PrimitiveTypeNature changes sort results.
                nature.ordinal - other.nature.ordinal
            }
            is StructuralTypeMirror -> {
                -1
            }
            is UnknownTypeMirror -> {
                -1
            }
        }
    }

    final override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so a Decimal and a String mirror are never
        // equal even when every TypeMirror field matches.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PrimitiveTypeMirror

        if (nature != other.nature) return false

        return true
    }

    /**
     * Mixes the nature into TypeMirror's hash with the usual 31 multiplier. Mirrors that are equal
     * also share their nature, so they hash alike, and final keeps subclasses from breaking that
     * pairing.
     */
    final override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + nature.hashCode()
        return result
    }

    /**
     * Every nested class takes no nature parameter and hands its own constant to the base, so the
     * nature always matches the class that equals and compareTo rely on.
     */
    class Undefined(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Undefined, name, nameRu, hostTypeId) {

        /**
         * Undefined and Null are the only nested kinds that report themselves as special types.
         */
        override val isSpecialType: kotlin.Boolean
            get() = true

    }

    class Null(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Null, name, nameRu, hostTypeId) {

        override val isSpecialType: kotlin.Boolean
            get() = true

    }

    class Boolean(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Boolean, name, nameRu, hostTypeId)

    class Decimal(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Decimal, name, nameRu, hostTypeId) {

        /**
         * Replaces the base null with DecimalTypeDescriptor.
         */
        override val typeDescriptorClass: Class<DecimalTypeDescriptor>
            get() = DecimalTypeDescriptor::class.java

    }

    class Integer(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Integer, name, nameRu, hostTypeId)

    class Long(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Long, name, nameRu, hostTypeId)

    class Uuid(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Uuid, name, nameRu, hostTypeId)

    class String(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.String, name, nameRu, hostTypeId) {

        /**
         * Replaces the base null with StringTypeDescriptor.
         */
        override val typeDescriptorClass: Class<StringTypeDescriptor>
            get() = StringTypeDescriptor::class.java

    }

    class Binary(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Binary, name, nameRu, hostTypeId) {

        /**
         * Replaces the base null with BinaryTypeDescriptor.
         */
        override val typeDescriptorClass: Class<BinaryTypeDescriptor>
            get() = BinaryTypeDescriptor::class.java

    }

    class LocalDate(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.LocalDate, name, nameRu, hostTypeId)

    class LocalTime(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.LocalTime, name, nameRu, hostTypeId)

    class LocalDateTime(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.LocalDateTime, name, nameRu, hostTypeId)

    class Instant(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Instant, name, nameRu, hostTypeId)

    class Duration(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Duration, name, nameRu, hostTypeId)

    class V8ReferenceId(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.V8ReferenceId, name, nameRu, hostTypeId)

    class Type(
        typeSystemId: kotlin.String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: kotlin.String
    ) : PrimitiveTypeMirror(typeSystemId, PrimitiveTypeNature.Type, name, nameRu, hostTypeId)

}
