/*
 * Registry subtype that adds no members to ITypeMirrorRegistry, only a distinct type.
 */
package com.e1c.g5.datalayer.typemirrors.spi

interface IExternalTypeMirrorRegistry<TType : Any> : ITypeMirrorRegistry<TType> {
}
