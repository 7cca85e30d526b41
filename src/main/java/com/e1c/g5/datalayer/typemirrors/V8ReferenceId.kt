package com.e1c.g5.datalayer.typemirrors

import java.io.Serializable
import java.util.UUID

/**
 * Base value of the V8ReferenceId nature: the identifier of a referenced object.
 */
data class V8ReferenceId(val id: UUID) : Serializable
