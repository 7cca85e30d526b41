/*
 * Finds structural value factories per type; get throws IllegalArgumentException when find returns
 * null.
 */
package com.e1c.g5.datalayer.typemirrors.spi

interface IStructuralValueFactoryProvider<TType : Any> {
	fun find(type: TType): IStructuralValueFactory?

	operator fun get(type: TType): IStructuralValueFactory {
		return find(type) ?: throw IllegalArgumentException("Structural value factory not found for $type")
	}
}
