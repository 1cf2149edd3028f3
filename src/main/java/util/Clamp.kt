package util

/** Keeps this value within 0..max. */
fun Int.clamp(max: Int): Int = coerceIn(0, max)
