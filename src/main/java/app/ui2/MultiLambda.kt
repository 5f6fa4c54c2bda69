/*
 * Implements (Any?) -> Any? as one class whose caseIndex, fixed at construction, selects a
 * behaviour. The behaviours include formatting times, setting accessibility descriptions,
 * configuring keyframe and fade animations, reading fields from UI models, running SQLite
 * statements on scheduled_events, and drawing gradient overlays. Each case casts its argument to
 * the type it expects, so passing the wrong type throws ClassCastException. Indices 0 to 28 have
 * their own branches, and any other value, including negatives, falls to the else branch.
 */
package app.ui2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import com.stripe.android.common.analytics.a
import com.stripe.android.model.CardBrand
import app.theme.AppColors
import app.i18n.Translations
import app.ui.model.ToggleDisplayItem
import app.ui.model.ContextProfileUiModel
import app.ui.model.FilterOption
import app.ui.model.PresetDisplayItem
import java.time.LocalTime
import java.time.format.DateTimeFormatter

// Runs one of several small lambdas, picked by the case index.
class MultiLambda(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> FocusActivity.echoInt((p1 as Int))
        1 -> FocusActivity.echoOtherInt((p1 as Int))
        // A new formatter is built on every call, and the AM/PM marker follows the default locale;
        // for example 14:05 becomes "2:05 PM".
        2 -> (p1 as LocalTime).format(DateTimeFormatter.ofPattern("h:mm a"))
        3 -> {
            val text = p1 as String
            try {
                // "14:30" becomes "2:30 PM". Input that does not parse as HH:mm, such as "7pm", is
                // returned unchanged instead of throwing.
                java.time.LocalTime.parse(text, DateTimeFormatter.ofPattern("HH:mm"))
                    .format(DateTimeFormatter.ofPattern("h:mm a"))
            } catch (_: Exception) { text }
        }
        // "morning" becomes "Morning", and an empty string stays empty.
        4 -> (p1 as String).replaceFirstChar { it.uppercase() }
        5 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            // The three semantics cases pass their label through Translations.translate and return
            // Unit.
            receiver.contentDescription = Translations.translate("Affirmation text input")
            Unit
        }
        6 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = Translations.translate("You perspective text")
            Unit
        }
        7 -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = Translations.translate("Save and record affirmation")
            Unit
        }
        8 -> ((p1 as ToggleDisplayItem).toggle.name)
        // Returns the Int unchanged and throws for any other type.
        9 -> p1 as Int
        10 -> {
            val config = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
            // The scale runs 1.0 at 0 ms, 1.08 at 1500, 1.0 at 3000, 0.92 at 4500 and 1.0 at 6000,
            // so the first and last frames are equal.
            config.durationMillis = 6000
            config.at(1.0f, 0) using EaseInOutSine
            config.at(1.08f, 1500) using EaseInOutSine
            config.at(1.0f, 3000) using EaseInOutSine
            config.at(0.92f, 4500) using EaseInOutSine
            config.at(1.0f, 6000) using EaseInOutSine
            Unit
        }
        11 -> {
            val config = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
            // No frame is set at 0 ms, so the value starts from the animation's initial value and
            // reaches 0.5 at 4000 ms and 1.0 at 8000 ms.
            config.durationMillis = 8000
            config.at(0.5f, 4000) with EaseInOutSine
            config.at(1.0f, 8000) with EaseInOutSine
            Unit
        }
        // Case 12 crossfades in 300 ms and case 13 in 400 ms, with the incoming and outgoing
        // content fading at the same time.
        12 -> (p1 as AnimatedContentTransitionScope<Any?>).run { fadeIn(animationSpec = tween(300)).togetherWith(fadeOut(animationSpec = tween(300))) }
        13 -> (p1 as AnimatedContentTransitionScope<Any?>).run { fadeIn(animationSpec = tween(400)).togetherWith(fadeOut(animationSpec = tween(400))) }
        14 -> ((p1 as ContextProfileUiModel).profileId)
        15 -> ((p1 as FilterOption).name)
        16 -> ((p1 as PresetDisplayItem).preset.name)
        17 -> SessionSummaryViewModel.mapText(p1 as String)
        // Cases 18 to 20 only check that the argument is a String and return Unit.
        18 -> { p1 as String; Unit }
        19 -> { p1 as String; Unit }
        20 -> { p1 as String; Unit }
        21 -> {
            val conn = p1 as SQLiteConnection
            // COUNT(*) returns one row, so the 0 branch covers a step that yields no row. The Long
            // is narrowed to Int, and the finally block closes the statement even if step throws.
            val cur = conn.prepare("SELECT COUNT(*) FROM scheduled_events WHERE status = 'PENDING'")
            try { if (cur.step()) { cur.getLong(0).toInt() } else 0 } finally { cur.close() }
        }
        22 -> {
            val conn = p1 as SQLiteConnection
            // Deletes every row, whatever its status.
            val cur = conn.prepare("DELETE FROM scheduled_events")
            try { cur.step(); }
            finally { cur.close() }
            Unit
        }
        23 -> (p1 as CardBrand).a()
        24 -> (p1 as HourMinuteValue).hour
        25 -> (p1 as HourMinuteValue).minute
        // Cases 26 and 27 zero-pad to at least two digits in the default locale: 7 gives "07" and
        // 123 stays "123".
        26 -> java.lang.String.format("%02d", *arrayOf<Any>((p1 as Int)))
        27 -> java.lang.String.format("%02d", *arrayOf<Any>((p1 as Int)))
        28 -> {
            val scope = p1 as ContentDrawScope
            // The content is drawn first so the gradient lies on top. Here it fades from opaque
            // AppColors.C4() at the top to transparent at the bottom, and the else branch reverses
            // that direction.
            scope.drawContent()
            scope.drawRect(
                brush = Brush.verticalGradient(colors = listOf(AppColors.C4(), AppColors.C4().copy(alpha = 0.0f))),
            )
            Unit
        }
        else -> {
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            scope.drawRect(
                brush = Brush.verticalGradient(colors = listOf(AppColors.C4().copy(alpha = 0.0f), AppColors.C4())),
            )
            Unit
        }
    }
}
