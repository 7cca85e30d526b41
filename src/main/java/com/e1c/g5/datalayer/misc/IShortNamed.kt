/*
 * Declares a type named by two ShortName values, name and nameRu.
 */
package com.e1c.g5.datalayer.misc

interface IShortNamed {
    val name: ShortName
    val nameRu: ShortName
}
