package net.garvedex.radiotape.utils

/**
 * True when the two lists share at least one id.
 */
fun List<Long>.hasIntersect(other: List<Long>) = any { other.contains(it) }
