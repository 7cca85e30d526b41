/*
 * Composes structural values from field arrays and reads fields by index.
 */
package com.e1c.g5.datalayer.typemirrors.spi

interface IStructuralValueFactory {
	fun compose(values: Array<Any>): Any
	fun getFieldValue(value: Any, fieldIndex: Int): Any
}
