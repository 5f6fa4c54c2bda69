/*
 * Ranks sounds by name: the male default first, the female default second, and every other name
 * tied at 2.
 */
package app.alarm.ui

class SoundOrderComparator : Comparator<Pair<String, Int>> {

    override fun compare(o1: Pair<String, Int>, o2: Pair<String, Int>): Int {
        val order1 = when {
            o1.first == "alarm_dalsatro_male" -> 0
            o1.first == "alarm_dalsatro_female" -> 1
            else -> 2
        }

        val order2 = when {
            o2.first == "alarm_dalsatro_male" -> 0
            o2.first == "alarm_dalsatro_female" -> 1
            else -> 2
        }

        // Ties return 0, and the stable sortWith keeps their found order.
        return order1.compareTo(order2)
    }

}
