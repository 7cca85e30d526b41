package com.e1c.g5.datalayer.misc

/**
 * Pairs elements in order like zip, but throws IllegalArgumentException when one sequence ends
 * before the other instead of dropping the rest.
 */
fun <A, B> Sequence<A>.zipAll(other: Sequence<B>): Sequence<Pair<A, B>> = sequence {
    val first = this@zipAll.iterator()
    val second = other.iterator()
    // Loops while either side has more, so the longer side reaches the require instead of being
    // dropped.
    while (first.hasNext() || second.hasNext()) {
        require(first.hasNext() && second.hasNext()) { "sequences differ in length" }
        yield(first.next() to second.next())
    }
}
