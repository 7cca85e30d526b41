/*
 * A provider that finds no factory for any type: find always returns null.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider

internal class EmptyStructuralValueFactoryProvider<TType : Any> : IStructuralValueFactoryProvider<TType> {
    override fun find(type: TType): IStructuralValueFactory? = null
}
