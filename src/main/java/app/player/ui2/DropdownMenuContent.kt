/*
 * Builds the items of a Material 3 dropdown menu from a list of option strings. Each item shows
 * its option through CatalogLoader.t, and a click first writes the option into the shared selected
 * state and then passes it to onSelected. The two public constructors take the same three
 * arguments in different orders, and which one a caller uses fixes the kind. The caller invokes
 * the object with the menu's ColumnScope.
 */
package app.player.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.i18n.CatalogLoader
import app.preferences.ui.StateAction
import app.progress.ui.HistoryComposableLambdas

// Menu content of the sort dropdown (kind 0) and of the filter row (kind 1); the filter row
// puts a default item before the options.
class DropdownMenuContent private constructor(
    private val kind: Int,
    private val options: List<String>,
    private val onSelected: (String) -> Unit,
    private val selected: MutableState<String>,
) {
    /**
     * Options come before onSelected, so this constructor builds kind 0 and no default item is
     * emitted.
     */
    constructor(
        options: List<String>,
        onSelected: (String) -> Unit,
        selected: MutableState<String>,
    ) : this(0, options, onSelected, selected)

    /**
     * With onSelected first, this builds kind 1. Only the argument order separates the two
     * constructors, so swapping the first two arguments at a call site changes which menu is
     * built.
     */
    constructor(
        onSelected: (String) -> Unit,
        options: List<String>,
        selected: MutableState<String>,
    ) : this(1, options, onSelected, selected)

    @Composable
    operator fun invoke(
        receiver: ColumnScope,
    ) {
        // The public constructors set only 0 or 1, and any value other than 0 takes the else
        // branch.
        when (kind) {
            0 -> {
                // Items appear in list order, and an empty list emits nothing here. Each click
                // lambda is remembered with onSelected and option as keys, so it is reused across
                // recompositions until one of them changes.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                CatalogLoader.t(
                                    option,
                                ),
                            )
                        },
                        onClick = remember(onSelected, option) {
                            {
                                // The state is written before the callback runs, so onSelected can
                                // read the new value from selected. For example, clicking "b" sets
                                // selected.value to "b" and then calls onSelected("b").
                                selected.value = option
                                onSelected(option)
                            }
                        },
                    )
                }
            }
            else -> {
                // This item is emitted before the loop, so it is always first, even when options
                // is empty. Its click handler is remembered with only onSelected as the key.
                DropdownMenuItem(
                    text = HistoryComposableLambdas.defaultMenuItemText,
                    onClick = remember(onSelected) { StateAction(2, selected, onSelected) },
                )
                // This matches the kind 0 loop, but runs after the default item.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                CatalogLoader.t(
                                    option,
                                ),
                            )
                        },
                        onClick = remember(onSelected, option) {
                            {
                                selected.value = option
                                onSelected(option)
                            }
                        },
                    )
                }
            }
        }
    }
}
