/*
 * Draws the inside of a settings button as a row: a 14 dp settings icon, a 4 dp gap, then a 12 sp
 * "Settings" label, both in the accent colour. The icon's accessibility text comes from a string
 * resource, while the visible label goes through CatalogLoader.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Because it is an object with an operator invoke, callers write SettingsButtonContent(scope)
 * inside the button's row content. The composable adds its children to that row.
 */
object SettingsButtonContent {
            // scope is the row scope of the TextButton content
            @Composable
             operator fun invoke(scope: RowScope) {
                Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.settings), modifier = Modifier.size(14.dp), tint = AppColors.accent)
                Spacer(Modifier.width(4.dp))
                Text(CatalogLoader.translate("Settings"), fontSize = 12.sp, color = AppColors.accent)
            }
        }
