/*
 * Models a conversion outcome: a converted value, an unknown type, or a host type that has no
 * mirror.
 */
package com.e1c.g5.datalayer.typemirrors

sealed class ConvertToBaseResult<out THostType> {
    class Success<THostType>(val value: Any?) : ConvertToBaseResult<THostType>()
    object UnknownType: ConvertToBaseResult<Nothing>()
    class NoTypeMirror<THostType : Any>(val hostType: THostType) : ConvertToBaseResult<THostType>()
}
