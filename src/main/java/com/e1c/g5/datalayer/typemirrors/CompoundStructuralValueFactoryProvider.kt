/*
 * Combines several factory providers, asking each in list order and returning the first non-null
 * factory, or null if none matches.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider

internal class CompoundStructuralValueFactoryProvider<TType : Any>(
        private val providers: List<IStructuralValueFactoryProvider<TType>>
) : IStructuralValueFactoryProvider<TType> {
    override fun find(type: TType) = providers.asSequence().mapNotNull { it.find(type) }.firstOrNull()
}
