/*
 * Resolves a value's type; getType and get throw IllegalArgumentException naming the value and its
 * class.
 */
package com.e1c.g5.datalayer.typemirrors.spi

interface IValueTypeResolver<TType : Any> {
	fun findType(value: Any): TType?

	fun getType(value: Any): TType {
		return findType(value) ?: throw IllegalArgumentException("Couldn't determine type for $value (${value::class.java})")
	}

	operator fun get(value: Any): TType {
		return getType(value)
	}
}
