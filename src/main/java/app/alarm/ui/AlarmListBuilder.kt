package app.alarm.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

/**
 * count is passed separately from alarms. Each item gets the whole list plus its index.
 */
class AlarmListBuilder(
    private val count: Int,
    private val alarms: List<Any?>,
    private val selectedIndex: Int,
    private val spacing: Float,
    private val scrollState: State<*>,
    private val onItemClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = count,
            itemContent = { index ->
                BarrelWheelItem(
                    index = index,
                    alarms = alarms,
                    selectedIndex = selectedIndex,
                    spacing = spacing,
                    scrollState = scrollState,
                    onItemClick = onItemClick
                )
            }
        )
    }
}
