package wizard

import app.affirmation.ThemeCatalog
import android.util.Log
import app.billing.SubscriptionTier
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import content.loadCategories
import gamification.Locked
import insights.suggestDuration
import app.journey3.SupportVoices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import profiles.loadProfile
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
        model._uiState.update { it.copy(isLoading = true) }
        val profile = model.userRepository.loadProfile()
        model.cachedProfile = profile
        // With no profile, the stored worldview falls back to "secular". The lookup for category
        // assignments further down falls back to "open" instead.
        val worldview = profile?.worldview?.name?.lowercase(Locale.ROOT) ?: "secular"
        val categories = model.contentRepository.loadCategories()
        val hasMusicMastery = model.bundlePreferences.isUnlocked("music_mastery_pack")
        // If achievement states can't be read, the map is empty and no dynamic chip gets a
        // lockedReason.
        val achievementStates = try {
            model.achievementGate.getCategoryStates()
        } catch (e: Exception) {
            emptyMap()
        }

        // "audio_fragments" is never offered. "music_mastery" is shown only when its pack is
        // unlocked.
        var visibleCategories = categories.filter { it.id != "audio_fragments" }
        if (!hasMusicMastery) {
            visibleCategories = visibleCategories.filter { it.id != "music_mastery" }
        }
        val dynamicChips = visibleCategories.map { category ->
            val state = achievementStates[category.id]
            val lockedReason = if (state is Locked) "${state.requirement} to unlock ${category.name}" else null
            CategoryChip(category.id, ThemeCatalog.displayName(category.id), category.emoji, lockedReason)
        }
        val userId = profile?.userId ?: "local"
        model.refreshPlayableChips(userId)
        // This is set only after refreshPlayableChips returns. If that call throws, the flag stays
        // false and the catch block completes the deferred itself.
        chipsRefreshStarted = true

        val customChip = CategoryChip("custom", ThemeCatalog.displayName("custom"), "\u270f\ufe0f", null)
        val builtInChips = listOf(
            CategoryChip("growth", ThemeCatalog.displayName("growth"), "\ud83c\udf31", null),
            CategoryChip("sovereignty", ThemeCatalog.displayName("sovereignty"), "\ud83d\udc51", null),
            CategoryChip("manifestation", ThemeCatalog.displayName("manifestation"), "\u2728", null),
            CategoryChip("future_self", ThemeCatalog.displayName("future_self"), "\ud83d\udc63", null),
            CategoryChip("music", ThemeCatalog.displayName("music"), "\ud83c\udfb5", null),
            CategoryChip("lucid_dreaming", ThemeCatalog.displayName("lucid_dreaming"), "\ud83c\udf19", null),
            CategoryChip("transurfing", ThemeCatalog.displayName("transurfing"), "\ud83e\ude9e", null),
            CategoryChip("energy_protection", ThemeCatalog.displayName("energy_protection"), "\ud83d\udee1\ufe0f", null),
            CategoryChip("positive_future", ThemeCatalog.displayName("positive_future"), "\ud83c\udfe0", null),
            CategoryChip("advanced_clearing", ThemeCatalog.displayName("advanced_clearing"), "\ud83d\udd04", null),
            CategoryChip("old_pattern_freedom", ThemeCatalog.displayName("old_pattern_freedom"), "\ud83e\udde0", null),
            CategoryChip("who_i_am", ThemeCatalog.displayName("who_i_am"), "\ud83e\udded", null),
            CategoryChip("inner_places", ThemeCatalog.displayName("inner_places"), "\ud83c\udf0a", null),
            CategoryChip("chosen_hardship", ThemeCatalog.displayName("chosen_hardship"), "\ud83e\uddca", null),
            CategoryChip("creative_practice", ThemeCatalog.displayName("creative_practice"), "\ud83d\udca1", null),
            CategoryChip("communication", ThemeCatalog.displayName("communication"), "\ud83d\udde3\ufe0f", null),
            CategoryChip("wit", ThemeCatalog.displayName("wit"), "\ud83d\ude04", null),
            CategoryChip("alpha", ThemeCatalog.displayName("alpha"), "\ud83d\udc51", null),
            CategoryChip("learning", ThemeCatalog.displayName("learning"), "\ud83d\udcda", null),
            CategoryChip("astral", ThemeCatalog.displayName("astral"), "\ud83e\udd77", null),
            CategoryChip("time_priorities", ThemeCatalog.displayName("time_priorities"), "\ud83d\udcc5", null),
            CategoryChip("intuition", ThemeCatalog.displayName("intuition"), "\ud83d\udd2e", null),
            CategoryChip("land_defence", ThemeCatalog.displayName("land_defence"), "\ud83c\udf3e", null),
            CategoryChip("ego", ThemeCatalog.displayName("ego"), "\ud83e\ude9e", null)
        )
        val strongContentUnlocked = model.bundlePreferences.isUnlocked("strong_content_pack")
        var chips = assembleCategoryChips(
            dynamicChips,
            customChip,
            builtInChips,
            CategoryChip(
                "strong_content",
                ThemeCatalog.displayName("strong_content"),
                "\ud83d\udd25",
                if (!strongContentUnlocked) "Enable Strong Content in Affirmations" else null
            )
        )

        val themeWorldview = profile?.worldview?.name?.lowercase(Locale.ROOT) ?: "open"
        val categoryByAffirmation = try {
            model.contentRepository.getCategoryAssignments(themeWorldview)
        } catch (e: Exception) {
            emptyMap()
        }
        // This counts affirmations per category. For example, {a1→growth, a2→growth, a3→wit} gives
        // {growth=2, wit=1}.
        val categorySizes = categoryByAffirmation.values.groupingBy { it }.eachCount()
        val categoryPlays = try {
            aggregatePlaysByCategory(model.ledgerStore.getAffirmationPlayCounts(userId), categoryByAffirmation)
        } catch (e: Exception) {
            emptyMap()
        }
        val suggestion = try {
            // Durations are whole minutes from integer division. 150000 ms gives 2, and anything
            // under 60000 ms gives 0, which the filter drops.
            val recentMinutes = model.ledgerStore.getRecentSessions(userId, 5)
                .map { it.durationMs / 60000 }
                .filter { it > 0 }
            model.wizardIntelligence.suggestDuration(System.currentTimeMillis(), recentMinutes)
        } catch (e: Exception) {
            null
        }

        var unlockedIds = chips.filter { it.lockedReason == null }.map { it.id }
        // This keeps "music_mastery" out of the initial selection, whatever assembleCategoryChips
        // put into chips.
        if (!hasMusicMastery) {
            unlockedIds = unlockedIds.filter { it != "music_mastery" }
        }
        // The last highlighted theme wins over the stored default theme.
        val preferredTheme = model.journeyPrefs.getString("last_highlighted_theme", null)
            ?: model.journeyPrefs.getString("default_theme", null)
        val selectedThemes = selectInitialThemes(unlockedIds, preferredTheme, categoryPlays, categorySizes)
        // A suggestion of 8 minutes gives 480000 ms, the same as the fallback default.
        var durationMs = if (suggestion != null) {
            suggestion.minutes * 60000
        } else {
            model.journeyPrefs.getInt("default_duration_ms", 480000)
        }
        // The free-tier cap applies to both the suggested and the stored duration.
        if (!model.premiumManager.isPremium()) {
            durationMs = durationMs.coerceAtMost(SubscriptionTier.FREE.maxSessionMs.toInt())
        }
        // When nothing is selected, the chips keep the selection and disabled flags that
        // assembleCategoryChips gave them.
        if (selectedThemes.isNotEmpty()) {
            // At most three themes can be selected; the others are disabled once that is reached.
            chips = chips.map { chip ->
                chip.copy(
                    isSelected = selectedThemes.contains(chip.id),
                    isDisabled = !selectedThemes.contains(chip.id) && selectedThemes.size >= 3
                )
            }
        }

        val contentAvailable = model.contentAvailabilityProvider.isAvailable()
        val gender = profile?.gender
        val voice = model.journeyPrefs.getString("default_ivoice", null) ?: profile?.voice
        val (voiceToggles, voiceRatio) = resolveVoiceSettings(gender, voice, contentAvailable)
        // An explicit voice of "ff" or "pm" overrides gender. A female lead also needs content to
        // be available.
        val femaleLead = when {
            voice == "ff" -> contentAvailable
            voice == "pm" -> false
            gender?.lowercase(Locale.ROOT) == "female" -> contentAvailable
            else -> false
        }
        // If the count fails, it is treated as zero takes, and solo mode then rests on
        // hasEnoughSoloTakes(0).
        val playableTakes = try {
            model.userRepository.countPlayableAffirmationTakes(userId)
        } catch (e: Exception) {
            0
        }
        val soloModeEnabled = model.journeyPrefs.getBoolean("solo_mode_enabled", false)
        // Solo mode needs the preference, enough takes and premium, all three.
        val soloMode = soloModeEnabled && hasEnoughSoloTakes(playableTakes) && model.premiumManager.isPremium()
        // Support voices are forced OFF in solo mode only when the user has never stored a
        // preference for them.
        val hasSupportVoicesPref = model.journeyPrefs.contains("support_voices")
        // This update can turn showSoloSection on but never off.
        model._uiState.update { state ->
            state.copy(
                selectedThemes = selectedThemes,
                categories = chips,
                durationMs = durationMs,
                showSoloSection = if (soloMode) true else state.showSoloSection,
                isSoloMode = soloMode,
                supportVoices = if (!hasSupportVoicesPref && soloMode) SupportVoices.OFF else state.supportVoices,
                playableTakeCount = playableTakes,
                worldview = worldview,
                validationErrors = emptyList(),
                useNeutralVoiceMix = !femaleLead,
                voiceToggles = voiceToggles,
                voiceRatio = voiceRatio,
                isContentAvailable = contentAvailable,
                userGender = gender,
                isLoading = false
            )
        }
    } catch (e: Exception) {
        // If the failure came before refreshPlayableChips was called, nothing else completes this
        // deferred. Completing it here keeps anything awaiting the playable chips from waiting
        // forever. The isCompleted check skips a deferred that is already done.
        if (!chipsRefreshStarted && !model.playableChipsDeferred.isCompleted) {
            model.playableChipsDeferred.complete()
        }
        Log.w("JourneyCreationWizard", "loadInitialData failed", e)
        // isLoading was set at the start and is cleared on both the success and failure paths.
        model._uiState.update { it.copy(isLoading = false) }
        model._events.emit(ShowErrorEvent("Failed to load categories"))
    }
}
