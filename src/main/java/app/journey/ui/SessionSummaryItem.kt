/*
 * Shows the phone ad still with 8 dp top padding inside a lazy list item; a tap opens the phones
 * page using the current Android context.
 */
package app.journey.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.phone.ad.PhoneAdStill
import app.core.AppHelpers

/**
 * Summary list item showing the phone ad with a context-bound click action.
 */
@Composable
fun LazyItemScope.SessionSummaryItem() {
    val context = LocalContext.current
    // Keyed on context so the lambda never holds a replaced context.
    val onClick: () -> Unit = remember(context) { { AppHelpers.openPhonesPage(context) } }
    PhoneAdStill(
        onClick = onClick,
        modifier = Modifier.padding(top = 8.dp),
    )
}
