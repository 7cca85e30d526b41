package com.e1c.g5.datalayer.typemirrors.basevalues

/**
 * Base form of the Undefined value.
 */
object BaseUndefinedValue
