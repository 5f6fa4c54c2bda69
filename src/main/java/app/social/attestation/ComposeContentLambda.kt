/*
 * Renders one of several small composable bodies from a single function object: invoke reads index
 * to pick a body and casts captured to the type that body needs. Each body follows the same order:
 * a skip check, an optional trace start, the rendering through the private compose helper, then
 * the matching trace end. The helper runs a composable block directly on the composer that invoke
 * received. The caller must pair each index with a captured value of the right type, because a
 * mismatch throws ClassCastException only when that body runs.
 */
package app.social.attestation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.feedback.ui.BugCategory
import app.myprogram.ui.MyProgramScreenLambda
import app.progress.ui.CompletionFilter
import app.quickplay.FinishedState
import app.settings.actions.NewSettingsUiState
import app.subscription.ui.SubscriptionUiState
import app.theme.DalsatroTheme
import app.ui.model.DynamicPlayerUiState
import app.player.ui.PlayerContentLambda
import com.dalsatro.app.myprogram.MyProgramActivity
import com.dalsatro.app.player.PlayerActivity

/** Composable content lambdas sharing one class; [index] selects the body, [captured] is its captured value. */
class ComposeContentLambda(
    val captured: Any?,
    val index: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Runs the chosen body on the passed composer and returns Unit, so the class fits the generic
     * two-argument function type. Both parameters are untyped. The first must be a Composer and
     * the second a Number, or the casts below throw before any body runs.
     */
    override fun invoke(composerParam: Any?, changedParam: Any?): Any? {
        val composer = composerParam as Composer
        // Only the low two bits of changed are tested below, and the full value goes unchanged to
        // the trace start.
        val changed = (changedParam as Number).toInt()
        // Each index is a separate body, and only the else branch takes indexes outside 0 to 17.
        // Any other number therefore renders the app version and needs a NewSettingsUiState in
        // captured. Indexes 0, 2, 3, 7, 8, 10, 12, 14 and 15 went (README "Files left out").
        when (index) {
            1 -> {
                // The body is skipped only when the low two bits equal 2 and the composer allows
                // skipping. For example, changed 2 gives 2 and 3 = 2 and may skip, while changed 0
                // or 3 always runs the body. Every branch repeats this test.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace calls happen only while a trace is running, and the end call checks
                    // the same flag, so each start gets exactly one end.
                    if (isTraceInProgress()) {
                        traceEventStart(1195012427, changed, -1,
                            "com.dalsatro.app.myprogram.MyProgramActivity.onCreate.<anonymous> (MyProgramActivity.kt:59)")
                    }
                    // captured must be the activity here, or the cast throws when this body runs.
                    val activity = captured as MyProgramActivity
                    composer.compose {
                        // The navigation state is collected inside the composed block, so each new
                        // state value recomposes this content.
                        val uiState = activity.navViewModel.navState.collectAsState()
                        // The screen lambda gets the activity and the collected state and runs
                        // inside the theme, with 0 as its changed value.
                        DalsatroTheme(false) { MyProgramScreenLambda(activity, uiState, 1).invoke(currentComposer, 0) }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1760099724, changed, -1,
                            "com.dalsatro.app.subscription.ui.android.SubscriptionContent.<anonymous>.<anonymous> (SubscriptionScreen.kt:170)")
                    }
                    val state = captured as SubscriptionUiState
                    val promoCode = state.promoCode
                    // A blank promo code (empty or whitespace only) falls back to the tier's
                    // display name. For example, promoCode "" gives "Current: " followed by
                    // currentTier.name. A non-blank code is shown as is, in place of the
                    // tier.
                    val current = "Current: ${if (promoCode.isBlank()) state.currentTier.name else promoCode}"
                    composer.compose { Text(current) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-703004462, changed, -1,
                            "com.dalsatro.app.ui.branding.DalsatroTopBar.<anonymous> (DalsatroTopBar.kt:68)")
                    }
                    // The nullable cast accepts null, so a null captured value renders nothing. A
                    // non-null value that is not a two-argument function throws.
                    val content = captured as ((Any?, Any?) -> Any?)?
                    if (content != null) {
                        // The nested content runs on this same composer, with 0 passed as its
                        // changed value.
                        content.invoke(composer, 0)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(566183653, changed, -1,
                            "com.dalsatro.app.player.PlayerActivity.setupContent.<anonymous> (PlayerActivity.kt:85)")
                    }
                    // This has the same shape as index 1, but it uses the player activity and its
                    // own content lambda.
                    val activity = captured as PlayerActivity
                    composer.compose {
                        val uiState = activity.navViewModel.navState.collectAsState()
                        DalsatroTheme(false) { PlayerContentLambda(activity, uiState, 1).invoke(currentComposer, 0) }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            9 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1479322696, changed, -1,
                            "com.dalsatro.app.progress.ui.FilterRow.<anonymous>.<anonymous>.<anonymous> (JourneyHistoryScreen.kt:307)")
                    }
                    // captured must be a CompletionFilter, and its label is drawn at 12 sp.
                    composer.compose { Text((captured as CompletionFilter).label, fontSize = 12.sp) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            11 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1195590019, changed, -1,
                            "com.dalsatro.app.quickplay.QuickPlayScreen.<anonymous> (QuickPlayActivity.kt:2327)")
                    }
                    // The saved flag picks one of two string resource ids. The text is resolved
                    // through stringResource, so it follows the current resources.
                    composer.compose { Text(stringResource(if ((captured as FinishedState).saved) 2131953188 else 2131953186)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            13 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(634144338, changed, -1,
                            "com.dalsatro.app.feedback.BugReportForm.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HelpFeedbackScreen.kt:425)")
                    }
                    // captured must be a BugCategory, and only its emoji is shown, at 12 sp.
                    composer.compose { Text((captured as BugCategory).emoji, fontSize = 12.sp) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            16 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(179561043, changed, -1,
                            "com.dalsatro.app.journey.ui.android.PlayerContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DynamicPlayerScreen.kt:1605)")
                    }
                    // A favourited item shows the red heart and any other item the white one.
                    // Either is drawn at 20 sp.
                    val heart = if ((captured as DynamicPlayerUiState).isCurrentFavourited) "❤️" else "🤍"
                    composer.compose { Text(heart, fontSize = 20.sp) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            17 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1952182814, changed, -1,
                            "com.dalsatro.app.journey.ui.compose.DimensionRow.<anonymous>.<anonymous>.<anonymous> (JourneyDimensionsPanel.kt:152)")
                    }
                    // Any enum is accepted. Its constant name is lowercased, underscores become
                    // spaces, and only the first character is title-cased. For example,
                    // FIRST_VALUE becomes first_value, then first value, then First value.
                    val dimensionLabel = (captured as Enum<*>).name.lowercase().replace('_', ' ').replaceFirstChar { it.titlecase() }
                    composer.compose { Text(dimensionLabel, fontSize = 12.sp) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // This branch is reached for every index not matched above, including negative
                // ones.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1618128663, changed, -1,
                            "com.dalsatro.app.settings.ui.NewSettingsScreen.<anonymous> (NewSettingsScreen.kt:525)")
                    }
                    // The app version string from the settings state is drawn as plain text, with
                    // no size given.
                    composer.compose { Text((captured as NewSettingsUiState).appVersion) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        // Every branch, including a skipped one, ends here with Unit.
        return Unit
    }
}

/** A composable lambda is compiled to a (Composer, Int) function, so it runs on this composer. */
@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(this, 0)
}
