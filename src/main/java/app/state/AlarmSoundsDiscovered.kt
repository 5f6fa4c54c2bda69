/*
 * Immutable AlarmAction carrying a list of pairs, each a String paired with an Int.
 */
package app.state


data class AlarmSoundsDiscovered(
    val sounds: List<Pair<String, Int>>,
) : AlarmAction
