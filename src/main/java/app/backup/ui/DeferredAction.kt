/*
 * Packs a small UI action into an object whose integer kind picks a branch and whose two untyped
 * slots carry that branch's target and argument. Nothing runs when the object is built; invoke
 * casts the slots to the types its branch needs and then calls a callback, calls a view model
 * method, unregisters a preference listener or writes a state. Most branches hand second, or a
 * field read from it, to the callback or receiver held in first, but kinds 0, 6, 22 and 24 swap
 * these roles. Invoke reads the slots only when it runs, so a state read always gets the value
 * current at that moment.
 */
package app.backup.ui

/**
 * Implementing () -> Any? lets an instance go wherever a no-argument function is expected. When
 * the third argument is statically a String, Kotlin picks the secondary constructor as the more
 * specific overload, so DeferredAction(0, state, "abc") stores "abc" as first and state as second,
 * and kind 0 then writes "abc" into that state.
 */
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    // Takes the string argument last and stores it as the first value.
    constructor(kind: Int, second: Any?, first: String) : this(kind, first, second)

    /**
     * Casts to generic types such as MutableState<String> or function types are unchecked, so a
     * kind paired with wrongly typed slots fails with ClassCastException only when invoked, or
     * later where the erased value is used.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 28 have their own branches, and any other kind runs the CompletionFilter
        // branch. Side-effect branches return Unit. Kinds 8, 9 and 18 (kotlinx.serialization's
        // enum descriptor and JSON name-map internals) went (README "Files left out").
        return when (kind) {
            0 -> {
                (second as androidx.compose.runtime.MutableState<String>).value = first as String
                return Unit
            }
            1 -> {
                (first as com.dalsatro.app.social.ui.SocialAttestationViewModel).selectPlatform(second as app.share.SharePlatform)
                return Unit
            }
            // Kinds 2 and 3 detach a listener through the repository's preferences field. Second
            // must be the same listener instance that was registered there, or the call does
            // nothing.
            2 -> {
                (first as app.content.BundleManifestRepository).preferences.unregisterOnSharedPreferenceChangeListener(second as app.content.ManifestVersionListener)
                return Unit
            }
            3 -> {
                (first as app.content.UnlockRepository).prefs.unregisterOnSharedPreferenceChangeListener(second as app.content.UnlockedCsvListener)
                return Unit
            }
            4 -> {
                (first as (app.pipeline.ArchetypePreset) -> Unit).invoke(second as app.pipeline.ArchetypePreset)
                return Unit
            }
            5 -> {
                (first as (app.journey3.SupportVoices) -> Unit).invoke(second as app.journey3.SupportVoices)
                return Unit
            }
            // The same preset type as kind 4, but here the state is second and the preset is
            // first.
            6 -> {
                (second as androidx.compose.runtime.MutableState<app.pipeline.ArchetypePreset>).value = first as app.pipeline.ArchetypePreset
                return Unit
            }
            7 -> {
                // The callback receives slug first and emoji second.
                val chip = second as app.ui.wizard.ThemeChipData
                (first as (String, String) -> Unit).invoke(chip.slug, chip.emoji)
                return Unit
            }
            10 -> {
                (first as (app.subscription.ui.CancelReason) -> Unit).invoke(second as app.subscription.ui.CancelReason)
                return Unit
            }
            11 -> {
                // The callback receives only the currency code, not the option object.
                val code = (second as app.billing.CurrencyOption).code
                (first as (String) -> Unit).invoke(code)
                return Unit
            }
            // The flag is set to false before dismiss is called, so it already reads false while
            // the fragment dismisses.
            12 -> {
                (second as androidx.compose.runtime.MutableState<Boolean>).value = false
                (first as com.dalsatro.app.subscription.ui.PaywallDialogFragment).dismiss()
                return Unit
            }
            13 -> {
                // The state is read at invoke time, so a code typed after the action was built is
                // the one that gets redeemed.
                val code = (second as androidx.compose.runtime.MutableState<String>).value
                (first as com.dalsatro.app.social.referral.RedeemCodeViewModel).redeem(code)
                return Unit
            }
            14 -> {
                val hash = (second as app.subscription.ui.DeviceSeat).deviceIdHash
                (first as (String) -> Unit).invoke(hash)
                return Unit
            }
            15 -> {
                (first as com.dalsatro.app.myprogram.MyProgramViewModel).updateTheme(second as app.focus.settings.Theme)
                return Unit
            }
            // Focus is cleared before the callback in second runs.
            16 -> {
                (first as androidx.compose.ui.focus.FocusManager).clearFocus()
                (second as () -> Unit).invoke()
                return Unit
            }
            17 -> {
                // Each invoke wraps the product in a new SelectProductAction before passing it on.
                val action = app.subscription.ui.SelectProductAction(second as app.billing.SubscriptionProduct)
                (first as (app.subscription.ui.SelectProductAction) -> Unit).invoke(action)
                return Unit
            }
            // Only the time taken from the UI model goes into the RemoveCustomTime event.
            19 -> {
                (first as (app.notify.settings.RemoveCustomTime) -> Unit).invoke(
                    app.notify.settings.RemoveCustomTime((second as app.notify.settings.CustomTimeUiModel).time)
                )
                return Unit
            }
            20 -> {
                // Sends the negated flag, so a sound with isEnabled true produces callback(id,
                // false) and each call toggles it.
                val uiModel = second as app.notify.settings.NotifSoundUiModel
                (first as (String, Boolean) -> Unit).invoke(uiModel.id, !uiModel.isEnabled)
                return Unit
            }
            21 -> {
                (first as com.dalsatro.app.player.PlayerViewModel).selectTab(second as app.player.ui.PlayerTab)
                return Unit
            }
            22 -> {
                // Cycles to the next repeat mode.
                val repeatMode = when ((first as app.player.ui.RepeatMode).ordinal) {
                    // Maps by ordinal, so ordinal 0 gives ONE, 1 gives ALL and 2 gives OFF. Any
                    // ordinal above 2 throws NoWhenBranchMatchedException, and here the mode is
                    // first while the callback is second.
                    0 -> app.player.ui.RepeatMode.ONE
                    1 -> app.player.ui.RepeatMode.ALL
                    2 -> app.player.ui.RepeatMode.OFF
                    else -> throw NoWhenBranchMatchedException()
                }
                (second as (app.player.ui.RepeatMode) -> Unit).invoke(repeatMode)
                return Unit
            }
            23 -> {
                val slug = (second as app.preferences.ui.OnboardingCategory).slug
                (first as (String) -> Unit).invoke(slug)
                return Unit
            }
            // Here the view model is second and the tapped category string is first, which is the
            // order the String-last secondary constructor produces.
            24 -> {
                (second as com.dalsatro.app.preferences.MyContentViewModel).onLockedCategoryTap(first as String)
                return Unit
            }
            // The search is cleared before the flag is set to false.
            25 -> {
                (first as com.dalsatro.app.preferences.MyContentViewModel).clearSearch()
                (second as androidx.compose.runtime.MutableState<Boolean>).value = false
                return Unit
            }
            26 -> {
                val chipId = (second as app.recording2.RecordingCollectionChip).chipId
                (first as (String) -> Unit).invoke(chipId)
                return Unit
            }
            27 -> {
                (first as (app.recording2.ContentFilter) -> Unit).invoke(second as app.recording2.ContentFilter)
                return Unit
            }
            28 -> {
                val slug = (second as app.recording2.CategoryRecordingProgress).slug
                (first as (String) -> Unit).invoke(slug)
                return Unit
            }
            else -> {
                (first as (app.progress.ui.CompletionFilter) -> Unit)
                    .invoke(second as app.progress.ui.CompletionFilter)
                return Unit
            }
        }
    }
}
