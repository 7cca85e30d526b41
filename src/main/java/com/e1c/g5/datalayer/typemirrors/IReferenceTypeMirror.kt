package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName

/**
 * Ссылочный тип
 *
 */

interface IReferenceTypeMirror {

    /**
     * Имя ссылочного типа для UI-представления.
     */
    val viewName: LongName
}
