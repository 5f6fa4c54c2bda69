/*
 * Builds the coroutine body that fills the journey creation wizard's first UI state. It marks
 * loading, reads the profile and category summaries, and builds theme chips with lock hints. It
 * then picks the initial themes from play history and saved preferences, chooses a session length,
 * and resolves voice and solo settings. All of these results go into the view model's state in one
 * final update. Most secondary reads have their own try that falls back to an empty map, null or
 * zero. Other failures reach the outer catch, which completes the playable-chip deferred if
 * needed, clears loading and emits a message.
 */
package wizard

import app.affirmation.ThemeCatalog
import android.util.Log
import app.billing.SubscriptionTier
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import gamification.Locked
import insights.suggestDuration
import app.journey3.SupportVoices
import app.ui.wizard.ShowMessage
import app.ui.wizard.ThemeChipData
import app.affirmation.sync.UserRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import selection.aggregatePlaysByCategory
import selection.assembleCategoryChips
import selection.selectInitialThemes
import solo.hasEnoughSoloTakes
import voice.resolveVoiceSettings
import java.util.Locale

/** Coroutine body that loads the data the journey creation wizard starts with. */
internal fun initialDataLoader(model: JourneyCreationWizardViewModel): suspend CoroutineScope.() -> Unit = {
    // Set once loading of the playable chips has been handed to refreshPlayableChips.
    var chipsRefreshStarted = false
    try {
        // Loading is switched on first; both the final state update and the outer catch switch it
        // off again.
        model._uiState.update { it.copy(isLoading = true) }
        val profile = model.userRepository.loadProfile("local")
        model.cachedProfile = profile
        // The fallback here is "secular", while the theme-pair lookup below falls back to "open";
        // the two values are used separately.
        val worldview = profile?.worldview?.name?.lowercase(Locale.ROOT) ?: "secular"
        // Without a profile, every per-user lookup in this body uses the "local" id.
        val categories = model.contentRepository.getCategorySummaries(profile?.userId ?: "local")
        val hasMusicMastery = model.bundlePreferences.isBundleEnabledById("music_mastery_pack")
        val achievementStates = try {
            // Keys are lower-cased enum names so they can be looked up directly by category slug
            // when the dynamic chips are built.
            model.achievementGate.buildAchievementStates().mapKeys { it.key.name.lowercase(Locale.ROOT) }
        } catch (e: Exception) {
            emptyMap()
        }

        // audio_fragments is never offered as a chip, and music_mastery is hidden unless its
        // bundle is enabled.
        var visibleCategories = categories.filter { it.slug != "audio_fragments" }
        if (!hasMusicMastery) {
            visibleCategories = visibleCategories.filter { it.slug != "music_mastery" }
        }
        val dynamicChips = visibleCategories.map { category ->
            val state = achievementStates[category.slug]
            // For example, a Locked state with progressHint "3 more sessions" on a category shown
            // as "Focus" gives the hint "3 more sessions to unlock Focus".
            val lockedReason = if (state is Locked) "${state.progressHint} to unlock ${category.displayName}" else null
            ThemeChipData(category.slug, ThemeCatalog.titleForSlug(category.slug), category.emoji, lockedHint = lockedReason)
        }
        val userId = profile?.userId ?: "local"
        // The flag is set only after this call returns, so if the call throws, the catch sees it
        // unset and completes the deferred itself.
        model.refreshPlayableChips(userId)
        chipsRefreshStarted = true

        val customChip = ThemeChipData("custom", ThemeCatalog.titleForSlug("custom"), "\u270f\ufe0f", lockedHint = null)
        val builtInChips = listOf(
            ThemeChipData("growth", ThemeCatalog.titleForSlug("growth"), "\ud83c\udf31", lockedHint = null),
            ThemeChipData("sovereignty", ThemeCatalog.titleForSlug("sovereignty"), "\ud83d\udc51", lockedHint = null),
            ThemeChipData("manifestation", ThemeCatalog.titleForSlug("manifestation"), "\u2728", lockedHint = null),
            ThemeChipData("future_self", ThemeCatalog.titleForSlug("future_self"), "\ud83d\udc63", lockedHint = null),
            ThemeChipData("music", ThemeCatalog.titleForSlug("music"), "\ud83c\udfb5", lockedHint = null),
            ThemeChipData("lucid_dreaming", ThemeCatalog.titleForSlug("lucid_dreaming"), "\ud83c\udf19", lockedHint = null),
            ThemeChipData("transurfing", ThemeCatalog.titleForSlug("transurfing"), "\ud83e\ude9e", lockedHint = null),
            ThemeChipData("energy_protection", ThemeCatalog.titleForSlug("energy_protection"), "\ud83d\udee1\ufe0f", lockedHint = null),
            ThemeChipData("positive_future", ThemeCatalog.titleForSlug("positive_future"), "\ud83c\udfe0", lockedHint = null),
            ThemeChipData("advanced_clearing", ThemeCatalog.titleForSlug("advanced_clearing"), "\ud83d\udd04", lockedHint = null),
            ThemeChipData("old_pattern_freedom", ThemeCatalog.titleForSlug("old_pattern_freedom"), "\ud83e\udde0", lockedHint = null),
            ThemeChipData("who_i_am", ThemeCatalog.titleForSlug("who_i_am"), "\ud83e\udded", lockedHint = null),
            ThemeChipData("inner_places", ThemeCatalog.titleForSlug("inner_places"), "\ud83c\udf0a", lockedHint = null),
            ThemeChipData("chosen_hardship", ThemeCatalog.titleForSlug("chosen_hardship"), "\ud83e\uddca", lockedHint = null),
            ThemeChipData("creative_practice", ThemeCatalog.titleForSlug("creative_practice"), "\ud83d\udca1", lockedHint = null),
            ThemeChipData("communication", ThemeCatalog.titleForSlug("communication"), "\ud83d\udde3\ufe0f", lockedHint = null),
            ThemeChipData("wit", ThemeCatalog.titleForSlug("wit"), "\ud83d\ude04", lockedHint = null),
            ThemeChipData("alpha", ThemeCatalog.titleForSlug("alpha"), "\ud83d\udc51", lockedHint = null),
            ThemeChipData("learning", ThemeCatalog.titleForSlug("learning"), "\ud83d\udcda", lockedHint = null),
            ThemeChipData("astral", ThemeCatalog.titleForSlug("astral"), "\ud83e\udd77", lockedHint = null),
            ThemeChipData("time_priorities", ThemeCatalog.titleForSlug("time_priorities"), "\ud83d\udcc5", lockedHint = null),
            ThemeChipData("intuition", ThemeCatalog.titleForSlug("intuition"), "\ud83d\udd2e", lockedHint = null),
            ThemeChipData("land_defence", ThemeCatalog.titleForSlug("land_defence"), "\ud83c\udf3e", lockedHint = null),
            ThemeChipData("ego", ThemeCatalog.titleForSlug("ego"), "\ud83e\ude9e", lockedHint = null)
        )
        // The strong_content chip is always added but carries a lock hint until its bundle is
        // enabled.
        val strongContentUnlocked = model.bundlePreferences.isBundleEnabledById("strong_content_pack")
        var chips = assembleCategoryChips(
            dynamicChips,
            customChip,
            builtInChips,
            ThemeChipData(
                "strong_content",
                ThemeCatalog.titleForSlug("strong_content"),
                "\ud83d\udd25",
                lockedHint = if (!strongContentUnlocked) "Enable Strong Content in Affirmations" else null
            )
        )

        val themeWorldview = profile?.worldview?.name?.lowercase(Locale.ROOT) ?: "open"
        val categoryByAffirmation = try {
            model.contentRepository.getThemePairMap(themeWorldview)
        } catch (e: Exception) {
            emptyMap()
        }
        // Counts affirmations per category; map values [a, a, b] give {a=2, b=1}.
        val categorySizes = categoryByAffirmation.values.groupingBy { it }.eachCount()
        val categoryPlays = try {
            aggregatePlaysByCategory(model.ledgerStore.getAffirmationPlayCounts(userId), categoryByAffirmation)
        } catch (e: Exception) {
            emptyMap()
        }
        val suggestion = try {
            // Durations are converted to whole minutes by integer division, so 90000 ms becomes 1
            // and anything under 60000 ms becomes 0 and is filtered out.
            val recentMinutes = model.ledgerStore.getAffirmationSummary(userId, 5)
                .map { it.listenDurationMs / 60000 }
                .filter { it > 0 }
            model.wizardIntelligence.suggestDuration(System.currentTimeMillis(), recentMinutes)
        } catch (e: Exception) {
            null
        }

        // Only chips without a lock hint can be chosen initially; music_mastery is removed again
        // in case a chip with that slug came from elsewhere.
        var unlockedIds = chips.filter { it.lockedHint == null }.map { it.slug }
        if (!hasMusicMastery) {
            unlockedIds = unlockedIds.filter { it != "music_mastery" }
        }
        // The last highlighted theme wins over the default theme; if neither is stored, the
        // preferred theme is null.
        val preferredTheme = model.journeyPrefs.getString("last_highlighted_theme", null)
            ?: model.journeyPrefs.getString("default_theme", null)
        val selectedThemes = selectInitialThemes(unlockedIds, preferredTheme, categoryPlays, categorySizes)
        // A suggestion of 10 minutes gives 600000 ms; without one, the stored default is used, or
        // 480000 ms if none is stored.
        var durationMs = if (suggestion != null) {
            suggestion.durationMinutes * 60000
        } else {
            model.journeyPrefs.getInt("default_duration_ms", 480000)
        }
        // Non-premium users are capped at the free tier's maximum session length, whichever way
        // the duration was chosen.
        if (!model.premiumManager.isPremium()) {
            durationMs = durationMs.coerceAtMost(SubscriptionTier.FREE.maxSessionMs.toInt())
        }
        // When nothing is selected, the chips keep the flags they were assembled with.
        if (selectedThemes.isNotEmpty()) {
            // At most three themes can be selected; the others are disabled once that is reached.
            chips = chips.map { chip ->
                chip.copy(
                    isSelected = selectedThemes.contains(chip.slug),
                    capBlocked = !selectedThemes.contains(chip.slug) && selectedThemes.size >= 3
                )
            }
        }

        val contentAvailable = model.contentAvailabilityProvider.isFfAvailable()
        val gender = profile?.gender
        // A voice saved in the wizard preferences takes priority over the profile's voice
        // preference.
        val voice = model.journeyPrefs.getString("default_ivoice", null) ?: profile?.iVoicePreference
        val (voiceToggles, voiceRatio) = resolveVoiceSettings(gender, voice, contentAvailable)
        // If the repository is not a UserRepositoryImpl, the cast throws and the count falls back
        // to 0, just like a failed query.
        val playableTakes = try {
            (model.userRepository as UserRepositoryImpl).userDao.countPlayableAffirmationTakes(userId)
        } catch (e: Exception) {
            0
        }
        val soloModeEnabled = model.journeyPrefs.getBoolean("solo_mode_enabled", false)
        // Solo mode needs all three: the saved toggle, enough playable takes and premium status.
        val soloMode = soloModeEnabled && hasEnoughSoloTakes(playableTakes) && model.premiumManager.isPremium()
        // Support voices are forced OFF only when the user never stored a choice and solo mode is
        // on; otherwise the current value is kept.
        val hasSupportVoicesPref = model.journeyPrefs.contains("support_voices")
        model._uiState.update { state ->
            state.copy(
                selectedThemes = selectedThemes,
                themeChips = chips,
                durationMs = durationMs,
                soloModeEnabled = soloMode,
                supportVoices = if (!hasSupportVoicesPref && soloMode) SupportVoices.OFF else state.supportVoices,
                playableTakeCount = playableTakes,
                worldview = worldview,
                voicePersonaToggles = voiceToggles,
                voiceRatioConfig = voiceRatio,
                ffAvailable = contentAvailable,
                userGender = gender,
                isLoading = false
            )
        }
    } catch (e: Exception) {
        // Once the refresh has been started, it owns completion of the deferred. The completion
        // check prevents completing it twice.
        if (!chipsRefreshStarted && !model.playableChipsDeferred.isCompleted) {
            model.playableChipsDeferred.complete(emptySet())
        }
        Log.w("JourneyCreationWizard", "loadInitialData failed", e)
        model._uiState.update { it.copy(isLoading = false) }
        // The message is emitted after loading is cleared, so the UI no longer shows progress when
        // the error appears.
        model._events.emit(ShowMessage("Failed to load categories"))
    }
}
