/*
 * Renders one of several slot bodies, chosen by the integer kind, and turns a single callback into
 * the click, dismiss and effect handlers each body needs. The class is itself a function of a
 * receiver, a Composer and a changed mask, so it can stand wherever the runtime expects a
 * composable lambda. invoke forwards those three arguments to the stored lambda, which calls
 * Content. Content branches on kind, and each handler object is built inside remember keyed on its
 * inputs, so recomposition reuses the same handler until those inputs change.
 */
package app.notifications.settings

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.journey.ui.ActionDispatchCoroutine
import app.journey.ui.EventActionLambda
import app.journey.ui.EventDispatchAction
import app.journey.ui.JourneyComposableSingletons
import app.journey.ui.SecondaryComposableLambdas
import app.journey.ui.ShareExperienceCard
import app.journey.ui.SupportAppCard
import app.journey.ui.UiEventDispatcher
import app.journey.ui.appInfoCard
import app.journey.ui.giftOfferCard
import app.journey.ui.imtOfferCard
import app.journey.ui.inviteCodePromptCard
import app.phone.ad.PhoneAdHomeCard
import app.progress.ui.ActionInvoker
import app.settings.ui.ClickAction
import app.settings.ui.SettingsRowAction
import app.settings.ui.settingsRow
import app.social.sharing.ItemSelectionAction
import app.tester.ui.ActionDispatcher
import app.theme.AppColors

// Shared slot content for several screens; [kind] selects which slot is rendered.
class ScreenSlotLambda(
    private val callback: (Any) -> Unit,
    private val kind: Int,
) : Function3<Any?, Composer, Int, Unit> {
    // A composable type can't be a supertype: the slot is the composable lambda's JVM form.
    private val content: @Composable Any?.() -> Unit = { Content() }

    /**
     * The cast changes only the static type. The stored lambda already has the
     * receiver-Composer-changed shape, so the three arguments pass straight through and Content
     * composes under the caller's Composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) =
        (content as Function3<Any?, Composer, Int, Unit>)(scope, composer, changed)

    @Composable
    private fun Content() {
        // kind never changes for an instance, so an instance always takes the same branch. Any
        // value outside 0 to 12, such as -1 or 13, falls to the else branch.
        when (kind) {
            0 -> {
                // Because remember is keyed on callback, passing a different callback reference
                // rebuilds the handler, while the same reference keeps the earlier one.
                ActionButton(
                    action = remember(callback) { ItemSelectionAction(kind = 16, onSelect = callback) },
                )
            }
            1 -> {
                // Only onClick depends on callback. The icon content comes from a shared lambda
                // and is not recreated per instance.
                IconButton(
                    onClick = remember(callback) {
                        EventDispatchAction(
                            mode = 28,
                            callback = callback,
                        )
                    },
                    content = JourneyComposableSingletons.getSettingsIconLambda(),
                )
            }
            2 -> {
                giftOfferCard(remember(callback) { EventActionLambda(index = 5, callback = callback) })
            }
            3 -> {
                imtOfferCard(remember(callback) { EventActionLambda(index = 6, callback = callback) })
            }
            4 -> {
                // With Unit as the key, the effect starts once when this branch enters composition
                // and is cancelled when it leaves. A later callback change remembers a new block
                // but does not restart the effect.
                LaunchedEffect(Unit, remember(callback) { ActionDispatchCoroutine(callback) })
                val context = LocalContext.current
                // onOpen is keyed on context as well as callback, so a new LocalContext value
                // rebuilds it. onDismiss depends only on callback.
                PhoneAdHomeCard(onOpen = remember(callback, context) { ActionInvoker(25, callback, context) }, onDismiss = remember(callback) { EventActionLambda(index = 7, callback = callback) }, null)
            }
            5 -> {
                inviteCodePromptCard(
                    onNavigateToDistributor = remember(callback) { EventActionLambda(index = 8, callback = callback) },
                    onDismiss = remember(callback) { EventActionLambda(index = 9, callback = callback) },
                )
            }
            6 -> {
                appInfoCard(onClick = remember(callback) { EventActionLambda(index = 10, callback = callback) }, onDismiss = remember(callback) { EventActionLambda(index = 11, callback = callback) }, null)
            }
            7 -> {
                // Branches 7 and 8 hand the raw callback to the card without a remembered wrapper.
                SupportAppCard(callback)
            }
            8 -> {
                ShareExperienceCard(callback)
            }
            9 -> {
                OutlinedButton(
                    onClick = remember(callback) { UiEventDispatcher(kind = 22, onEvent = callback) },
                    content = SecondaryComposableLambdas.getOutlinedButtonContent(),
                )
            }
            10 -> {
                // The lookup is not remembered, so it runs on every recomposition of this branch.
                val row1 = CatalogLoader.localise("Storage & history")
                val rowCallback = remember(callback) { ActionDispatcher(kind = 19, callback = callback) }
                settingsRow(
                    title = row1,
                    showChevron = true,
                    onClick = rowCallback,
                )
                // A 1 dp divider separates the two rows.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = AppColors.Divider,
                )
                val row2 = CatalogLoader.localise("Lumora Alarms")
                val rowCallback2 = remember(callback) { ActionDispatcher(kind = 20, callback = callback) }
                settingsRow(
                    title = row2,
                    showChevron = true,
                    onClick = rowCallback2,
                )
            }
            11 -> {
                val row = CatalogLoader.localise("Notifications")
                val rowCallback = remember(callback) { ActionDispatcher(kind = 21, callback = callback) }
                settingsRow(
                    title = row,
                    showChevron = true,
                    onClick = rowCallback,
                )
            }
            12 -> {
                // These strings go to the row as literals and skip the localise lookup that
                // branches 10 and 11 use.
                settingsRow(title = "🥚 Ēostre Eggs", subtitle = "Tap to find out more", showChevron = true, onClick = remember(callback) { SettingsRowAction(callback, kind = 1) })
            }
            else -> {
                settingsRow(title = "Dev Menu", showChevron = true, onClick = remember(callback) { SettingsRowAction(callback, kind = 2) })
                HorizontalDivider(thickness = 1.dp, color = AppColors.Divider)
                val context = LocalContext.current
                val scope = rememberCoroutineScope()
                val row = CatalogLoader.localise("Reset education tips")
                // ClickAction does not take callback, so it is keyed on the coroutine scope and
                // context instead. The scope from rememberCoroutineScope is cancelled when this
                // branch leaves composition.
                val rowCallback2 = remember(scope, context) { ClickAction(kind = 2, scope = scope, context = context) }
                // This is the only row here that sets showChevron to false.
                settingsRow(title = row, subtitle = "Re-show all coach marks", showChevron = false, onClick = rowCallback2)
            }
        }
    }
}
