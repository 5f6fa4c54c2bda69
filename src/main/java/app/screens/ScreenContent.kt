package app.screens

import androidx.appcompat.view.menu.ActionMenuItem
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/** The primary routes of a NavigationActivity's options menu: item id, route, tab label. */
private val TAB_ROUTES = listOf(
    Triple(1, "main", "Main"),
    Triple(2, "play", "Play"),
    Triple(3, "nudges", "Nudges"),
    Triple(4, "alarms", "Alarms"),
    Triple(5, "my_program", "My Program"),
)

/**
 * The tab strip that app.common.AppUtils.setComposeContent puts in a NavigationActivity's
 * my_program_tabs view: one tab per primary route, with [currentRoute] selected. A tap goes through
 * the host's own onOptionsItemSelected, which navigates by the menu item's id.
 */
@Composable
fun ScreenContent(owner: LifecycleOwner?, currentRoute: String, host: FragmentActivity) {
    val selected = TAB_ROUTES.indexOfFirst { it.second == currentRoute }.coerceAtLeast(0)
    TabRow(selectedTabIndex = selected) {
        TAB_ROUTES.forEachIndexed { index, (itemId, route, label) ->
            Tab(
                selected = route == currentRoute,
                onClick = { host.onOptionsItemSelected(ActionMenuItem(host, 0, itemId, 0, index, label)) },
                text = { Text(label) }
            )
        }
    }
}
