/*
 * Type mirror registry that can also list all its mirrors.
 */
package com.e1c.g5.datalayer.typemirrors.spi

import com.e1c.g5.datalayer.typemirrors.TypeMirror

interface ITypeMirrorRegistryWithAllTypes<TType : Any> : ITypeMirrorRegistry<TType> {
	val allTypeMirrors: Collection<TypeMirror>
}
