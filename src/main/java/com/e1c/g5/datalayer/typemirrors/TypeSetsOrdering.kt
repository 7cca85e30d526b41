package com.e1c.g5.datalayer.typemirrors

import com.google.common.collect.Ordering

/**
 * Orders the component types of anonymous mirrors field by field, each set element by element in
 * its sorted order; a list or set that is a prefix of the other sorts first.
 */
val typeSetsOrdering: Comparator<Iterable<Iterable<TypeMirror>>> =
    Ordering.natural<TypeMirror>().lexicographical<TypeMirror>().lexicographical()
