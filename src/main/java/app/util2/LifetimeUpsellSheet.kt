@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.util2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import app.subscription.ui.LifetimeUpsellSheetContent
import app.subscription.ui.UpsellContext

// The lifetime upsell sheet of the AppHelpers class; it waits on UpsellContext and the sheet
// content's parameters (app/subscription/ui), so it stands apart from AppHelpers.kt.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LifetimeUpsellSheet(
    context: UpsellContext,
    feature: String,
    sessionCount: Int,
    onBecomeFounder: () -> Unit,
    onAnother: (() -> Unit)?,
    onThird: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LifetimeUpsellSheetContent(
                context = context,
                onBecomeFounder = onBecomeFounder,
                onAnother = onAnother,
                onThird = onThird,
                onDismiss = onDismiss,
                feature = feature,
                sessionCount = sessionCount,
        )
    }
}
