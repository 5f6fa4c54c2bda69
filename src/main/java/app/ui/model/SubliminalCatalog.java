/*
 * Builds fixed lookup tables of user-facing feature descriptions, once, during class
 * initialization. featureEducations maps 16 feature ids to FeatureEducation objects, and
 * engineFeatureIds maps 13 engine class names to feature ids. allFeatureEducations extends the
 * first table with three entries reachable only through engine ids. Reading any of the static
 * fields runs the whole static block, including every translate call.
 */
package app.ui.model;

import app.i18n.CatalogLoader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no instance members; callers use only the static tables.
 */
public abstract class SubliminalCatalog {
    // Feature id -> FeatureEducation
    public static final Object featureEducations;
    // Engine class name -> feature id
    public static final Object engineFeatureIds;
    // Feature educations plus the engine-only entries
    public static final LinkedHashMap allFeatureEducations;

    static {
        Object translations = CatalogLoader.INSTANCE;
        // Each FeatureEducation gets the same id used as its map key below, a title, a symbol
        // string, a summary passed through CatalogLoader.translate, and an optional detail that is
        // not translated. Translation runs once here, so the stored text is whatever translate
        // returned when the class loaded.
        FeatureEducation featureEducation = new FeatureEducation("motionPattern", "Spatial Motion", "\uD83C\uDF00", CatalogLoader.translate("Voices move around you so each affirmation feels fresh and easier to stay with."), "Gentle movement keeps the experience immersive without sounding repetitive.");
        // A null final argument means no detail text. Five of the sixteen entries pass null.
        FeatureEducation featureEducation2 = new FeatureEducation("circuitAwareSpatial", "Grounding Circuits", "⚡", CatalogLoader.translate("Grounds motion to specific circuits in space, creating a stable spatial anchor."), null);
        FeatureEducation featureEducation3 = new FeatureEducation("dancingNine", "Layered Voices", "\uD83D\uDC8E", CatalogLoader.translate("Multiple voice layers blend for depth and a fuller soundscape."), "Layering helps the journey feel rich and immersive while staying smooth.");
        FeatureEducation featureEducation4 = new FeatureEducation("murmuration", "VBM Breathing", "\uD83C\uDF2C\uFE0F", CatalogLoader.translate("The intensity gently rises and falls to keep your session calming and alive."), "Natural pulse patterns help maintain focus without feeling abrupt.");
        FeatureEducation featureEducation5 = new FeatureEducation("carryingWave", "Resonance Trails", "\uD83C\uDF0A", CatalogLoader.translate("Affirmations flow into each other so the journey feels continuous."), "Soft trails smooth transitions between phrases.");
        FeatureEducation featureEducation6 = new FeatureEducation("gapFilling", "Continuous Flow", "\uD83D\uDCA8", CatalogLoader.translate("Fills any silence between affirmations with soft whispered layers, so the experience never pauses."), "Gap filling uses whisper processing to maintain auditory engagement during the brief pauses between primary voices.");
        // Uses the same symbol string as murmuration, so symbols cannot serve as unique keys.
        FeatureEducation featureEducation7 = new FeatureEducation("vbmEnabled", "Breath-timed rhythm", "\uD83C\uDF2C\uFE0F", CatalogLoader.translate("Breathing-style rhythm helps the journey feel grounded and natural."), "Layer timing expands and contracts in gentle waves.");
        FeatureEducation featureEducation8 = new FeatureEducation("prominenceOscillation", "Never the same twice", "\uD83D\uDCC8", CatalogLoader.translate("Voice volume gently rises and falls in waves, keeping your attention without startling you."), null);
        FeatureEducation featureEducation9 = new FeatureEducation("crrfPatternReversal", "Three-voice weave", "\uD83D\uDD04", CatalogLoader.translate("Alternates between 'I am...' and 'You are...' voices — a dialogue between your conscious and subconscious mind."), null);
        FeatureEducation featureEducation10 = new FeatureEducation("whisperProcessing", "Whisper Layer", "\uD83E\uDD2B", CatalogLoader.translate("Adds a soft whispered version alongside the clear voice, engaging different processing pathways."), null);
        FeatureEducation featureEducation11 = new FeatureEducation("thematicMatching", "Smart Themes", "\uD83C\uDFAF", CatalogLoader.translate("Groups related affirmations together so each cycle has a coherent emotional theme."), null);
        // subliminal3 and subliminal5 are separate entries. Only subliminal5 is reachable from an
        // engine name, through SubliminalEngine.
        FeatureEducation featureEducation12 = new FeatureEducation("subliminal3", "Layered depth", "\uD83D\uDD09", CatalogLoader.translate("Three subtle layers play affirmations softly beneath the music, always audible."), "Guide + Mist + Substrate layers operate at different volumes and speeds, providing subconscious repetition.");
        FeatureEducation featureEducation13 = new FeatureEducation("subliminal5", "Layered depth (full)", "\uD83D\uDD0A", CatalogLoader.translate("A richer whisper layer for deeper reinforcement."), "Extra low-volume layers increase repetition while staying subtle.");
        FeatureEducation featureEducation14 = new FeatureEducation("subliminalSubtitles", "Whisper Text Display", "\uD83D\uDC41\uFE0F", CatalogLoader.translate("The faded text shows what's playing softly beneath the music."), "Whisper affirmations are repeated at a lower volume beneath the music — quieter, but always audible. Toggle visibility with the eye icon in the player controls.");
        FeatureEducation featureEducation15 = new FeatureEducation("closeUpWhisper", "Close-up whisper", "\uD83E\uDEE7", CatalogLoader.translate("Each affirmation is echoed moments later as a soft whisper fragment, bridging your conscious and subconscious mind."), "Close-Up Whisper schedules whisper fragment echoes (Ériu and Danu voices) in the quiet FLOW window of each CRRF cycle. The timing is synchronised to VBM breathing for maximum perceptibility.");
        FeatureEducation featureEducation16 = new FeatureEducation("fragmentHarmonyDuo", "Fragment Harmony Duo", "\uD83C\uDFAD", CatalogLoader.translate("Two complementary whisper fragments play together — one 'You are…' and one 'You deserve…' — for dual-track reinforcement."), "When enabled, each resonance echo is paired with a second fragment at the opposite voice (PF↔SF), offset by 1-2 seconds and slightly quieter, creating a call-and-response at the whisper level.");
        // mapOf over pairs keeps insertion order, so iteration follows this listing, and a
        // repeated key would keep only its last pair. Each key must equal its entry's own id.
        // circuitAwareSpatial, gapFilling, crrfPatternReversal, thematicMatching, subliminal3 and
        // subliminalSubtitles have no engine mapping and are found only by feature id.
        featureEducations = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("motionPattern", featureEducation), new kotlin.Pair("circuitAwareSpatial", featureEducation2), new kotlin.Pair("dancingNine", featureEducation3), new kotlin.Pair("murmuration", featureEducation4), new kotlin.Pair("carryingWave", featureEducation5), new kotlin.Pair("gapFilling", featureEducation6), new kotlin.Pair("vbmEnabled", featureEducation7), new kotlin.Pair("prominenceOscillation", featureEducation8), new kotlin.Pair("crrfPatternReversal", featureEducation9), new kotlin.Pair("whisperProcessing", featureEducation10), new kotlin.Pair("thematicMatching", featureEducation11), new kotlin.Pair("subliminal3", featureEducation12), new kotlin.Pair("subliminal5", featureEducation13), new kotlin.Pair("subliminalSubtitles", featureEducation14), new kotlin.Pair("closeUpWhisper", featureEducation15), new kotlin.Pair("fragmentHarmonyDuo", featureEducation16)});
        // Values are feature ids, not descriptions. Resolve them in allFeatureEducations, because
        // crrfEngine, spatialEngine and dualSync are missing from featureEducations. For example,
        // DualSyncEngine leads to dualSync, which only the extended table holds.
        engineFeatureIds = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("MotionPatternEngine", "motionPattern"), new kotlin.Pair("CrrfEngine", "crrfEngine"), new kotlin.Pair("SubliminalEngine", "subliminal5"), new kotlin.Pair("DancingNineEngine", "dancingNine"), new kotlin.Pair("CarryingWaveEngine", "carryingWave"), new kotlin.Pair("SpatialEngine", "spatialEngine"), new kotlin.Pair("MurmurationEngine", "murmuration"), new kotlin.Pair("VbmSequencer", "vbmEnabled"), new kotlin.Pair("DualSyncEngine", "dualSync"), new kotlin.Pair("WhisperProcessor", "whisperProcessing"), new kotlin.Pair("ProminenceOscillation", "prominenceOscillation"), new kotlin.Pair("CloseUpWhisper", "closeUpWhisper"), new kotlin.Pair("FragmentHarmonyDuo", "fragmentHarmonyDuo")});
        // featureEducations must already be assigned, so this statement stays last. plus returns a
        // new map with the three right-hand entries appended after the 16 originals, giving 19,
        // and on a key clash the right-hand value would win. The cast relies on plus returning a
        // LinkedHashMap.
        allFeatureEducations = (LinkedHashMap) kotlin.collections.MapsKt.plus((Map) featureEducations, kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("crrfEngine", new FeatureEducation("crrfEngine", "Three-voice cycles", "\uD83D\uDD04", CatalogLoader.translate("Your session moves through a repeating rhythm that feels balanced and intentional."), "Each cycle guides you through build, settle, and deepen phases.")), new kotlin.Pair("spatialEngine", new FeatureEducation("spatialEngine", "3D field", "\uD83C\uDFA7", CatalogLoader.translate("Voices are placed around you for a more immersive listening experience."), "Different positions help each layer feel distinct and clear.")), new kotlin.Pair("dualSync", new FeatureEducation("dualSync", "Your voice in harmony", "\uD83D\uDC65", CatalogLoader.translate("Two voices reinforce the same message for stronger impact."), "Paired voices add depth without overwhelming the mix."))}));
    }
}
