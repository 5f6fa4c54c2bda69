/*
 * Bold button label whose text comes from AppUtils.retryLabel, callable only inside a Row scope.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.common.AppUtils

@Composable
fun RowScope.BoldButtonLabel2() {
    Text(AppUtils.retryLabel, fontWeight = FontWeight.Bold)
}
