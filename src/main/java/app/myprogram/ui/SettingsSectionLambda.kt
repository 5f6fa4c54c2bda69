package app.myprogram.ui

import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import app.theme.AppColors

/**
 * Badge showing how many items are selected; nothing is drawn while the selection is empty.
 */
@Composable
fun SelectionCountBadge(selectedItems: State<Set<*>>) {
    if (selectedItems.value.isNotEmpty()) {
        Badge(containerColor = AppColors.BadgeBackground) {
            Text(selectedItems.value.size.toString())
        }
    }
}

/**
 * Emits bare rows and dividers with no container, so the caller's layout arranges them; each row
 * reads appInfo.value, so a new AppInfo updates all three.
 */
@Composable
fun AppInfoRows(appInfo: State<AppInfo>) {
    InfoRow("Version", appInfo.value.versionName)
    HorizontalDivider(thickness = 1.dp, color = AppColors.Divider)
    // The numeric API level is turned into text for display.
    InfoRow("Android API", appInfo.value.apiLevel.toString())
    HorizontalDivider(thickness = 1.dp, color = AppColors.Divider)
    InfoRow("Tier", appInfo.value.tier)
}
