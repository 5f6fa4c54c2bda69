/*
 * Holds a singleton catalog that explains how pairs of journey feature toggles interact, and
 * supplies per-feature descriptions and groupings for the UI. Each pair is stored in one of three
 * maps by severity: hard conflicts, soft conflicts, and synergies. The maps are keyed by an
 * unordered two-element set of toggles and hold ConflictExplanation values. findConflict builds
 * such a set from its two arguments and checks the maps in severity order. featureDescriptions and
 * featureGroups are separate lookups keyed by a single toggle. A toggle may appear in more than
 * one group: VBM_VOICE_MUTING is listed under both DANCING_NINE_D9 and VBM_ENABLED.
 */
package app.ui.model

import app.journey3.FeatureToggle

/**
 * Conflict catalog entries and a lookup for conflict explanations.
 *
 * Holds the maps that define which journey features conflict with or
 * complement each other, along with their plain-language explanations.
 */

object ConflictCatalog {

    /**
     * Returns the explanation for a pair of toggles, or null when the pair has no entry in any of
     * the three maps. Argument order does not matter: findConflict(DANCING_NINE_D9,
     * DANCING_NINE_9D9) and findConflict(DANCING_NINE_9D9, DANCING_NINE_D9) return the same HARD
     * entry. For the same reason, optionAFeatureName and optionBFeatureName do not follow the
     * argument order. They do not always follow the key's listing order either. In the synergy
     * entry, the key lists DANCING_NINE_9D9 first, but optionAFeatureName is "Natural Breathing".
     * Callers should not pair option A with feature1.
     */
    fun findConflict(feature1: FeatureToggle, feature2: FeatureToggle): ConflictExplanation? {
        // A Set is used as the key so that (A, B) and (B, A) hash and compare equal and hit the
        // same entry. If both arguments are the same toggle, the set has one element. It then
        // matches nothing, because every key in the three maps holds two distinct toggles, so the
        // result is null.
        val key = setOf(feature1, feature2)
        // The elvis chain returns the first non-null hit, checking hard conflicts, then soft
        // conflicts, then synergies. No pair in the current maps appears in more than one of them,
        // so the order only decides the result if a pair is later added to two maps; the more
        // severe entry would then win. For example, {CARRYING_WAVE_ECHO, GAP_FILLING} misses
        // reinforcementConflicts and is found in silenceConflicts as SOFT, so synergyConflicts is
        // never consulted.
        return reinforcementConflicts[key]
            ?: silenceConflicts[key]
            ?: synergyConflicts[key]
    }

    // ── Hard conflicts ──────────────────────────
    val reinforcementConflicts = mapOf(
        setOf(FeatureToggle.SUBLIMINAL_3_TIER, FeatureToggle.SUBLIMINAL_5_TIER) to ConflictExplanation(
            severity = ConflictSeverity.HARD,
            optionAFeatureName = "Background Reinforcement (3-Layer)",
            optionBFeatureName = "Deep Reinforcement (5-Layer)",
            explanation = "Both use the same whisper engine but at different densities. " +
                    "3-Layer is lighter and works well for shorter sessions. 5-Layer " +
                    "adds Lead and Follow tiers for maximum subconscious saturation.",
            recommendation = "Choose based on session length: 3-Layer for quick sessions (< 10 min), " +
                    "5-Layer for deep sessions.",
            funExplanation = "The whisper engine can only run one mixing configuration at a time. " +
                    "3-tier uses Base, Mid, and High voice layers, while 5-tier adds Lead and Follow " +
                    "on top. Both configure the same underlying audio pipeline, so only one density " +
                    "can be active.",
            encouragingNote = "5-tier is 3-tier's ambitious older sibling. Only one fits in the room.",
            easterEgg = "You just discovered there are two whisper configurations!"
        ),

        setOf(FeatureToggle.DANCING_NINE_D9, FeatureToggle.DANCING_NINE_9D9) to ConflictExplanation(
            severity = ConflictSeverity.HARD,
            optionAFeatureName = "4-Layer Immersion (D9)",
            optionBFeatureName = "Peak Density (9D9)",
            explanation = "9D9 is an amplified version of D9 that activates at peak phases. " +
                    "Enabling 9D9 automatically enables D9 as its foundation. " +
                    "Disabling D9 cascades to disable 9D9.",
            recommendation = "Enable 9D9 for peak-phase density bursts on top of the D9 foundation.",
            funExplanation = "D9 creates a 4-layer immersive sound field. 9D9 multiplies that to " +
                    "9 layers at peak moments. They share the same spatial engine, and 9D9 depends " +
                    "on D9 as its foundation — so enabling 9D9 auto-enables D9, and disabling D9 " +
                    "cascades to 9D9.",
            encouragingNote = "Think of 9D9 as D9's ultimate form. It's like a Pokémon evolution " +
                    "— you can't have both at once.",
            easterEgg = "You just discovered that D9 and 9D9 share a dependency chain!"
        ),

        setOf(FeatureToggle.DUAL_SYNC_PARALLEL, FeatureToggle.DUAL_SYNC_STEM_CROSSFADE) to ConflictExplanation(
            severity = ConflictSeverity.HARD,
            optionAFeatureName = "Your voice in harmony",
            optionBFeatureName = "Your voice in harmony (crossfade)",
            explanation = "Both are dual-voice modes but use different mixing techniques. " +
                    "Harmonics plays two voices simultaneously. Crossfade blends one voice " +
                    "into the next for smoother transitions.",
            recommendation = "Harmonics for energetic sessions, Crossfade for calming sessions.",
            funExplanation = "The dual-voice mixer has a single output bus. Parallel mode sends " +
                    "both voices at once; Crossfade mode alternates between them with smooth " +
                    "transitions. These are mutually exclusive mixing strategies on the same bus.",
            encouragingNote = "Harmonics is a duet, Crossfade is a relay race. The microphone " +
                    "only does one at a time.",
            easterEgg = "You just discovered two different dual-voice mixing strategies!"
        ),

        setOf(FeatureToggle.CRRF_PATTERN_REVERSAL, FeatureToggle.DUAL_SYNC_PARALLEL) to ConflictExplanation(
            severity = ConflictSeverity.HARD,
            optionAFeatureName = "Three-voice weave",
            optionBFeatureName = "Your voice in harmony",
            explanation = "Pattern reversal changes the order of Call-Response-Reflect-Flow. " +
                    "Your voice in harmony adds a second simultaneous voice. Both modify the " +
                    "dialogue cycle in ways that can conflict.",
            recommendation = "Use one at a time for a clear voice experience.",
            funExplanation = "Three-voice weave reversal reorders the Call-Response-Reflect-Flow cycle, " +
                    "while Your voice in harmony adds a second voice that expects the standard cycle order. " +
                    "Running both would desynchronise the voice timing.",
            encouragingNote = "Reversal plays the cycle backwards. Harmonics adds a second singer. " +
                    "Together it's like two people reading the same book in opposite directions.",
            easterEgg = "You just discovered how voice patterns and dual-voice modes interact!"
        )
    )

    // ── Soft conflicts ──────────────────────────
    val silenceConflicts = mapOf(
        setOf(FeatureToggle.DANCING_NINE_9D9, FeatureToggle.SUBLIMINAL_5_TIER) to ConflictExplanation(
            severity = ConflictSeverity.SOFT,
            optionAFeatureName = "Peak Immersion",
            optionBFeatureName = "Layered depth (deep)",
            explanation = "Both are high-density features. Together, they stack a lot of " +
                    "simultaneous audio layers which may cause slight audio glitches on some devices.",
            recommendation = "If you hear any crackling, try disabling one of these features.",
            funExplanation = "9D9 creates up to 9 spatial layers and deep layering adds 8 or 12 " +
                    "whisper tiers. The audio mixer must decode and blend all of them in real time, " +
                    "which can exceed the CPU budget on older devices and cause buffer underruns (crackling).",
            encouragingNote = "A dozen-plus audio layers walk into a phone. The phone says " +
                    "'I only have two speakers!' \uD83D\uDE05",
            easterEgg = "You just discovered that audio layer count directly affects performance!"
        ),

        setOf(FeatureToggle.CARRYING_WAVE_ECHO, FeatureToggle.GAP_FILLING) to ConflictExplanation(
            severity = ConflictSeverity.SOFT,
            optionAFeatureName = "Resonance Trails",
            optionBFeatureName = "Continuous Flow",
            explanation = "Both fill the spaces between affirmations — Resonance Trails with " +
                    "reverb tails, Continuous Flow with whispered layers. When both are on, " +
                    "Resonance Trails takes priority in shared gaps.",
            recommendation = "Both can coexist, but the effect is subtle. Resonance Trails alone " +
                    "often provides enough continuity.",
            funExplanation = "Both features target the same silent gaps between affirmations. " +
                    "Resonance Trails extends the previous voice with reverb, while Continuous Flow " +
                    "inserts whispered layers. When both compete for the same gap, Resonance Trails wins — " +
                    "so Continuous Flow becomes redundant.",
            encouragingNote = "Two gap-fillers walked into a silence. Resonance called dibs. \uD83D\uDD07",
            easterEgg = "You just discovered that gap-filling features share the same silence windows!"
        ),

        setOf(FeatureToggle.VBM_VOICE_MUTING, FeatureToggle.VBM_ENABLED) to ConflictExplanation(
            severity = ConflictSeverity.SOFT,
            optionAFeatureName = "Voice Muting",
            optionBFeatureName = "VBM Breathing",
            explanation = "Voice Muting creates strategic silences by briefly muting voices at " +
                    "D9 boundaries. It requires D9 (4-Layer Immersion) to be active. VBM Breathing enhances the effect by " +
                    "aligning muting to 3-6-9 patterns.",
            recommendation = "Enable all three (VBM + D9 + Voice Muting) for the full effect.",
            funExplanation = "Voice Muting needs D9 boundaries to know *when* to mute. " +
                    "Without D9, there are no layer boundaries to trigger the silence. VBM " +
                    "Breathing then aligns those silences to 3-6-9 patterns for added intentionality.",
            encouragingNote = "Voice Muting without D9 is like a dramatic pause… with nothing to pause. \uD83E\uDD37",
            easterEgg = "You just discovered that Voice Muting depends on D9 layer boundaries!"
        ),


        setOf(FeatureToggle.VBM_VOICE_MUTING, FeatureToggle.GAP_FILLING) to ConflictExplanation(
            severity = ConflictSeverity.SOFT,
            optionAFeatureName = "Dynamic Silence",
            optionBFeatureName = "Continuous Flow",
            explanation = "Dynamic Silence creates strategic pauses by muting voices at VBM boundaries. " +
                    "Continuous Flow fills those same pauses with whispered content. When both are active, " +
                    "Flow fills the silences that Muting creates — partially undoing the calming pause effect.",
            recommendation = "For a meditative experience, use Dynamic Silence without Continuous Flow. " +
                    "For an immersive experience, use Continuous Flow without Dynamic Silence.",
            funExplanation = "VBM muting calculates mathematically significant moments (3-6-9 cycles) " +
                    "to create silence. Gap fill detects those silences and fills them with whisper content. " +
                    "They're designed for opposite purposes.",
            encouragingNote = "It's like hiring someone to create beautiful empty space, " +
                    "and then immediately hiring someone else to fill it with furniture.",
            easterEgg = "You just discovered that silence in your journey is intentional, not accidental!"
        )
    )

    // ── Synergy entries (positive interactions) ──────────────────
    val synergyConflicts = mapOf(
        setOf(FeatureToggle.DANCING_NINE_9D9, FeatureToggle.MOTION_PATTERNS) to ConflictExplanation(
            severity = ConflictSeverity.SYNERGY,
            optionAFeatureName = "Natural Breathing",
            optionBFeatureName = "Peak Density (9D9)",
            explanation = "Natural Breathing modulates density in organic waves while 9D9 provides " +
                    "maximum whisper density at peak phases. Together, they create a rich, breathing " +
                    "sound field — maximum density with natural modulation.",
            recommendation = "✨ Great combination — maximum whisper density with natural modulation.",
            funExplanation = "Natural Breathing applies sine-wave gain modulation across all layers, " +
                    "while 9D9 multiplies the layer count at peak moments. The breathing curve naturally " +
                    "shapes the 9D9 density bursts so they feel organic rather than abrupt.",
            encouragingNote = "9D9 brings the volume, Natural Breathing teaches it to inhale. " +
                    "Together: chef's kiss. \uD83D\uDC68\u200D\uD83C\uDF73",
            easterEgg = "You just discovered a powerful synergy between density and modulation!"
        )
    )

    /**
     * Gives UI text for seven toggles: SUBLIMINAL_3_TIER, SUBLIMINAL_5_TIER, VBM_VOICE_MUTING,
     * DANCING_NINE_D9, CARRYING_WAVE_ECHO, HARMONY_VOICES and VBM_ENABLED. Looking up any other
     * toggle returns null, so callers must handle a missing description. This includes GAP_FILLING
     * and DANCING_NINE_9D9, which appear in the conflict maps. mapOf keeps insertion order, so
     * iterating this map yields the toggles in the order written here.
     */
    val featureDescriptions: Map<FeatureToggle, String> = mapOf(
        FeatureToggle.SUBLIMINAL_3_TIER to "Background Reinforcement plays affirmations at 3 whisper depths softly beneath the music, always audible, gently reinforcing every conscious affirmation you hear.",
        FeatureToggle.SUBLIMINAL_5_TIER to "Deep Reinforcement adds Lead and Follow whisper tiers, creating 5 layers of quiet support. Power Words — Danu whispers the essence of each affirmation softly beneath the music.",
        FeatureToggle.VBM_VOICE_MUTING to "At certain mathematically precise moments, a voice goes silent. This isn't a gap — it's space for your mind to process what you just heard.",
        FeatureToggle.DANCING_NINE_D9 to "Your voice is multiplied into 4 spatial copies at different volumes and positions — surrounding you with your own presence.",
        FeatureToggle.CARRYING_WAVE_ECHO to "Each affirmation echoes outward in 4 progressively quieter spatial copies, carrying the message deeper into your awareness.",
        FeatureToggle.HARMONY_VOICES to "Two complementary voices deliver the same affirmation simultaneously from slightly different positions — like being validated by two trusted companions at once. Increasing this creates more Cathedral Moments where harmony and echo coincide.",
        FeatureToggle.VBM_ENABLED to "Nested breathing cycles of different lengths create a slowly moving amplitude field around you. The rhythm adapts to your journey's spatial motion and voice patterns, so the pulse underneath keeps shifting rather than repeating."
    )

    /**
     * For each key feature, the features grouped under it.
     */
    val featureGroups: Map<FeatureToggle, List<FeatureToggle>> = mapOf(
        FeatureToggle.DANCING_NINE_D9 to listOf(
            FeatureToggle.DANCING_NINE_9D9,
            FeatureToggle.VBM_VOICE_MUTING,
            FeatureToggle.GAP_FILLING
        ),
        FeatureToggle.VBM_ENABLED to listOf(
            FeatureToggle.VBM_VOICE_MUTING
        )
    )

}
