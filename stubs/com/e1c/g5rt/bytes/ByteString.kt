// Stand-in for the outside runtime package com.e1c.g5rt, which no registry serves.
package com.e1c.g5rt.bytes

import java.io.Serializable

/**
 * Immutable bytes, equal and hashed by content, so base values built from them can be compared.
 */
class ByteString(bytes: ByteArray) : Serializable {
    private val bytes = bytes.copyOf()

    override fun equals(other: Any?) = other is ByteString && bytes.contentEquals(other.bytes)

    override fun hashCode() = bytes.contentHashCode()
}
