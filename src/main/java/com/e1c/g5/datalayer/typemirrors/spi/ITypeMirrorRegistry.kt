/*
 * Maps between a host type system's types (TType) and TypeMirror descriptors. A mirror can be
 * looked up by host type id, by long name, or by the host type object. Each find method signals a
 * miss with null or an empty list. Each get counterpart turns that miss into an
 * IllegalArgumentException.
 */
package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5rt.types.utils.QNames

interface ITypeMirrorRegistry<TType : Any> {
	val typeSystemId: String
	val typeMap: PrimitiveTypeMap

	fun findTypeMirrorByHostTypeId(id: String): TypeMirror?

	fun getTypeMirrorByHostTypeId(id: String): TypeMirror {
		return findTypeMirrorByHostTypeId(id) ?: throw IllegalArgumentException("Type mirror not found by id $id")
	}

	fun findTypeMirror(ownerName: QNames?, name: LongName): List<TypeMirror>

	/**
	 * Searches with no owner and succeeds only on exactly one match. When there are several, the
	 * name is required to have an empty namespace before the ambiguity error is thrown.
	 */
	fun getTypeMirror(name: LongName): TypeMirror {
		val mirrors = findTypeMirror(null, name)
		when {
			mirrors.size == 1 -> return mirrors.single()
			mirrors.isEmpty() -> throw IllegalArgumentException("Type mirror not found by name $name")
			else -> {
				// If a namespaced name still matched several mirrors, check throws
				// IllegalStateException instead of the ambiguity IllegalArgumentException.
				check(name.namespace.isEmpty())
				throw IllegalArgumentException("Ambiguous type mirror name $name, candidates ${mirrors.joinToString { it.name.fullName }}")
			}
		}
	}

	fun findTypeMirror(type: TType): TypeMirror?

	fun getTypeMirror(type: TType): TypeMirror {
		return findTypeMirror(type) ?: throw IllegalArgumentException("Type mirror not found for $type")
	}

	fun findHostType(typeMirror: TypeMirror): TType?

	fun getHostType(typeMirror: TypeMirror): TType {
		return findHostType(typeMirror) ?: throw IllegalArgumentException("Type not found for type mirror $typeMirror")
	}
}
