/*
 * Supplies twelve fixed composable bodies through one three-argument function class and picks the
 * body by caseIndex: button labels, a themed label, a warning banner and two snackbars. Each call
 * casts the second argument to the Composer and the third to the changed bitmask. It skips the
 * body when that mask and composer.skipping allow it. Otherwise it draws the content, wrapped in a
 * trace section while tracing is on. Only the snackbar cases read the first argument; the others
 * ignore it.
 */
package app.preferences.ui

import app.i18n.CatalogLoader
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.theme.AppColors

/**
 * Takes the receiver, Composer and changed-flags shape of a composable lambda with a receiver; the
 * instances in the companion are the only ones created here.
 */
class ComposableLambdas(val caseIndex: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Indices 0 to 10 each have their own branch in invoke. recordPromptLambda's index 11 has none
     * and falls to the else branch. notNowButtonLambda and notNowOutlinedLambda draw the same text
     * and differ only in trace labels.
     */
    companion object {
        @JvmField val rowLabelLambda = ComposableLambdas(0)
        @JvmField val itemLambda = ComposableLambdas(1)
        @JvmField val contentSnackbarLambda = ComposableLambdas(2)
        @JvmField val deleteButtonLambda = ComposableLambdas(3)
        @JvmField val cancelButtonLambda = ComposableLambdas(4)
        @JvmField val recordingsSnackbarLambda = ComposableLambdas(5)
        @JvmField val awesomeButtonLambda = ComposableLambdas(6)
        @JvmField val okButtonLambda = ComposableLambdas(7)
        @JvmField val notNowButtonLambda = ComposableLambdas(8)
        @JvmField val notNowOutlinedLambda = ComposableLambdas(9)
        @JvmField val gotItButtonLambda = ComposableLambdas(10)
        @JvmField val recordPromptLambda = ComposableLambdas(11)
    }

    /**
     * Casts fail with ClassCastException if a caller passes anything but a Composer and a Number,
     * or, for the snackbar cases, a non-SnackbarData receiver.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The body is skipped only when bit 4 of changed is set, bit 0 is clear and the
                // composer allows skipping. Example: changed = 16 gives 16 and 17 = 16, so a
                // skipping composer jumps to the group end; changed = 17 gives 17, and the text is
                // drawn.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // The integer key and the name string label this body's section while a
                        // system trace is recording; they do not change what is drawn.
                        traceEventStart(
                            -2012010003, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$FirstRecordingOnboardingScreenKt.lambda\$-2012010003.<anonymous> (FirstRecordingOnboardingScreen.kt:444)"
                        )
                    }
                    // stringResource resolves this id each time the body runs, so the label
                    // follows the resources of the current configuration.
                    val labelRes = 2131952276
                    // Only this case takes its style from the current theme's typography. The
                    // other text cases pass no style.
                    compose(composer) { Text(text = stringResource(labelRes), color = AppColors.secondaryText, style = MaterialTheme.typography.labelMedium) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1341700318, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$MyContentScreenKt.lambda\$1341700318.<anonymous> (MyContentScreen.kt:623)"
                        )
                    }
                    // The banner gets no arguments here, so this body's output depends only on
                    // what EmptyStateWarningBanner reads itself.
                    compose(composer) { EmptyStateWarningBanner() }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                // Only the snackbar cases use the receiver, and it must be a SnackbarData or the
                // cast throws.
                val data = receiver as SnackbarData
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                // When the caller leaves the data's bits (1 and 2) unset, the composer compares
                // the data itself: 4 marks it changed, 2 marks it the same. Starting from changed
                // = 16 with the same data gives 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(data)) 4 else 2)
                }
                // Mask 0x13 adds bit 1 to the earlier test, so skipping also needs unchanged data.
                // 18 and 19 = 18 skips. Changed data gives 20 and 19 = 16, so the snackbar is
                // drawn.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            29142279, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$MyContentScreenKt.lambda\$29142279.<anonymous> (MyContentScreen.kt:577)"
                        )
                    }
                    compose(composer) {
                        // Cases 2 and 5 pass the same data and the same two AppColors, so their
                        // snackbars look alike and differ only in trace labels.
                        Snackbar(snackbarData = data, containerColor = AppColors.snackbarContainer, contentColor = AppColors.snackbarContent)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1705284474, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$MyRecordingsScreenKt.lambda\$-1705284474.<anonymous> (MyRecordingsScreen.kt:281)"
                        )
                    }
                    // The English text is passed to CatalogLoader.localize each time the body
                    // runs; the destructive color sets this label apart from the Cancel label.
                    compose(composer) { Text(text = CatalogLoader.localize("Delete"), color = AppColors.destructive) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1713283448, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$MyRecordingsScreenKt.lambda\$-1713283448.<anonymous> (MyRecordingsScreen.kt:286)"
                        )
                    }
                    // Cancel uses the same secondaryText color as the themed label in case 0, but
                    // with no explicit style.
                    compose(composer) { Text(text = CatalogLoader.localize("Cancel"), color = AppColors.secondaryText) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            // Same steps as case 2: the receiver check, the added data bits and the 0x13 skip test
            // all work the same way; only the trace key and name differ.
            5 -> {
                val data = receiver as SnackbarData
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(data)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -94934574, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$MyRecordingsScreenKt.lambda\$-94934574.<anonymous> (MyRecordingsScreen.kt:174)"
                        )
                    }
                    compose(composer) {
                        Snackbar(snackbarData = data, containerColor = AppColors.snackbarContainer, contentColor = AppColors.snackbarContent)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2066795556, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$RecordingBottomSheetKt.lambda\$-2066795556.<anonymous> (RecordingBottomSheet.kt:699)"
                        )
                    }
                    // With no color given, Text falls back to the content color supplied by its
                    // surroundings.
                    compose(composer) { Text(text = CatalogLoader.localize("Awesome!")) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            7 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -460470412, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$RecordingBottomSheetKt.lambda\$-460470412.<anonymous> (RecordingBottomSheet.kt:580)"
                        )
                    }
                    // OK is the only label in this class drawn in the accent color.
                    compose(composer) { Text(text = CatalogLoader.localize("OK"), color = AppColors.accent) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            8 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -563111789, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$RecordingBottomSheetKt.lambda\$-563111789.<anonymous> (RecordingBottomSheet.kt:640)"
                        )
                    }
                    compose(composer) { Text(text = CatalogLoader.localize("Not now")) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            // Draws the same localized Not now text as case 8; only the trace labels tell the two
            // apart.
            9 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1313409536, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$RecordingBottomSheetKt.lambda\$1313409536.<anonymous> (RecordingBottomSheet.kt:1467)"
                        )
                    }
                    compose(composer) { Text(text = CatalogLoader.localize("Not now")) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            10 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            256568592, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$RecordingBottomSheetKt.lambda\$256568592.<anonymous> (RecordingBottomSheet.kt:1263)"
                        )
                    }
                    // The whole sentence, apostrophe and exclamation mark included, is the
                    // argument handed to localize.
                    compose(composer) { Text(text = CatalogLoader.localize("Got it, let's record!")) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // The fallback for every index above 10. It shows a fixed string that is not
                // localized.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            665591618, changed, -1,
                            "com.example.app.preferences.ui.ComposableSingletons\$RecordingBottomSheetKt.lambda\$665591618.<anonymous> (RecordingBottomSheet.kt:1476)"
                        )
                    }
                    compose(composer) { Text(text = "Record \"You are\u2026\"") }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        // Drawing happens through the composer, so the result is Unit whichever branch ran.
        return Unit
    }

    /** Runs [content] on the composer this lambda was handed: a composable lambda compiles to a (Composer, Int) function. */
    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Composer, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
