/*
 * Builds a lazy list's items as a function object: invoke adds count items, each drawn by
 * BarrelWheelItem with the same values, height, scroll state and formatter.
 */
package app.alarm.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

class AlarmListBuilder(
    private val count: Int,
    private val alarms: List<Int>,
    private val selectedIndex: Int,
    private val spacing: Float,
    private val scrollState: State<Int>,
    private val onItemClick: (Int) -> String,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Only the index changes per item; selectedIndex is passed as cycleSize and onItemClick as
        // labelFormatter.
        scope.items(
            count = count,
            itemContent = { index ->
                BarrelWheelItem(
                    index = index,
                    values = alarms,
                    cycleSize = selectedIndex,
                    itemHeight = spacing,
                    selectedState = scrollState,
                    labelFormatter = onItemClick
                )
            }
        )
    }
}
