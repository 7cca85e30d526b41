/*
 * Resolves a structural value factory for a type by looking it up in a fixed map supplied at
 * construction.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider

/**
 * Lookups depend on TType's equals and hashCode, because types serve as map keys.
 */
class SimpleStructuralValueFactoryProvider<TType : Any>(
    private val providers: Map<TType, IStructuralValueFactory>
) : IStructuralValueFactoryProvider<TType> {
    /**
     * Returns null when no factory is registered for the type.
     */
    override fun find(type: TType): IStructuralValueFactory? = providers[type]
}
