/*
 * Holds the single IMessageList instance that LocalizableFactory creates for callers.
 */
@file:JvmName("IMessageListKt")

package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.i18n.LocalizableFactory

val Messages: IMessageList =
    LocalizableFactory.create(IMessageList::class.java)
