/*
 * Forwards the three parts of each triple to actions only when its count is positive, the first
 * playlistId entry is blank and UtilityHelper.isEligibleId accepts the third part.
 */
package app.ui.collection

import app.profile.data.UtilityHelper
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(
    private val playlistId: Array<String>,
    private val playlistName: BooleanArray,
    private val actions: (Any?, Any?, Any?) -> Unit
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other value shape fails this cast and throws.
        val (index, selectionState) =
            value as Pair<Triple<*, *, *>, Number>
        if (selectionState.toInt() > 0 && playlistId[0].isBlank()) {
            if (UtilityHelper.isEligibleId(index.third as String?, playlistName[0])) {
                actions.invoke(
                    index.first,
                    index.second,
                    index.third
                )
            }
        }
    }
}
