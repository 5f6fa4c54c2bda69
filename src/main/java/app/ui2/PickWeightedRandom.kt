package app.ui2

import kotlin.random.Random

/**
 * Picks one item with probability proportional to its weight (SoundRepository's sound choice); when
 * every weight is 0 each item is equally likely. [weighted] must not be empty.
 */
fun <T> pickWeightedRandom(weighted: List<Pair<T, Float>>): T {
    val total = weighted.sumOf { it.second.toDouble() }
    if (total <= 0.0) return weighted.random().first
    var remaining = Random.nextDouble(total)
    for ((item, weight) in weighted) {
        remaining -= weight
        if (remaining < 0) return item
    }
    return weighted.last().first
}
