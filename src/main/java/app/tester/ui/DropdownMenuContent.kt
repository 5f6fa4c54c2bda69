/*
 * Renders one DropdownMenuItem for each string in items. Each item is labelled with its text, and
 * clicking it runs a ResetStateAction built from onSelect, the item's index, the shared expanded
 * state and kind. kind also shifts the number passed with the label: kind 0 passes 14 and kind 1
 * passes 15.
 */
package app.tester.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.social.attestation.SnackbarMessageContent

class DropdownMenuContent(
    private val items: ArrayList<String>,
    private val onSelect: Function1<*, Unit>,
    private val expanded: MutableState<Boolean>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        items.forEachIndexed { index, label ->
            DropdownMenuItem(
                text = { SnackbarMessageContent(label, 14 + kind) },
                onClick =
                    remember(
                        onSelect,
                        index,
                    ) {
                        // The action is remembered with onSelect and index as its keys, so it is
                        // rebuilt only when one of them changes. expanded and kind are not keys,
                        // so a new value for either keeps the earlier action.
                        ResetStateAction(
                            onSelect,
                            index,
                            expanded,
                            kind,
                        )
                    },
            )
        }
    }
}
