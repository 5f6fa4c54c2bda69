/*
 * Turns one callable object into one of many one-argument operations, chosen by an integer kind
 * fixed when it is built. Callers supply a receiver, either a view model or an engine, plus the
 * function-reference metadata that FunctionReferenceImpl stores, and then invoke it with a single
 * argument. invoke casts the receiver and the argument to the types the chosen kind expects. It
 * then either forwards to a member call or computes a value directly. Kind and receiver are never
 * reassigned, so an instance repeats the same operation on every call.
 */
package app.social.sharing

import app.audio.spatial.SubliminalEngine
import app.journey3.LayerType
import app.journey3.PlacementKind
import app.journey3.SegmentPlacement
import app.onboarding.VoiceDemoAction
import app.onboarding.OnboardingAction
import app.pipeline.SoloPoolPicker
import app.pipeline.StageTimer
import app.recording2.ContentFilter
import app.security.EncryptedFileManager
import app.share.SharePlatform
import app.ui.wizard.WizardAction
import com.dalsatro.app.backup.BackupRestoreViewModel
import com.dalsatro.app.feedback.HelpFeedbackViewModel
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import com.dalsatro.app.privacy.PrivacyHubViewModel
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument function reference; [kind] selects which member of the receiver is invoked.
 */
class ActionDispatcher : FunctionReferenceImpl, (Any?) -> Any? {
    @JvmField
    val kind: Int

    /**
     * Passes all metadata unchanged to FunctionReferenceImpl; only kind affects what invoke runs.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Fixes the metadata to SubliminalEngine.markAffirmationUsed but still takes kind from the
     * caller; with an engine receiver only kinds 17 and 18 or the receiver-free kinds 6, 19, 26,
     * 27 and 28 avoid a failing cast.
     */
    constructor(engine: SubliminalEngine, kind: Int) : super(
        1, engine, SubliminalEngine::class.java, "markAffirmationUsed",
        "markAffirmationUsed(Ljava/lang/String;)V", 0
    ) {
        this.kind = kind
    }

    /**
     * Dispatch depends only on kind, not on the name or signature given to super. Members
     * returning nothing yield Unit so every branch has a value.
     */
    override operator fun invoke(param: Any?): Any? = when (kind) {
        // Every branch casts with as, so a param or receiver of the wrong type, or a null param,
        // throws ClassCastException or NullPointerException.
        0 -> { (receiver as ShareMyVoiceViewModel).toggleAffirmation(param as String); Unit }
        1 -> { (receiver as ShareMyVoiceViewModel).setFormat(param as AudioFormat2); Unit }
        2 -> { (receiver as ShareMyVoiceViewModel).shareToPlatform(param as SharePlatform); Unit }
        3 -> { (receiver as ShareMyVoiceViewModel).previewRecording(param as String); Unit }
        // Widens any Number, such as an Int 2048, to Long and returns the formatted value instead
        // of Unit.
        4 -> (receiver as BackupRestoreViewModel).formatSize((param as Number).toLong())
        5 -> { (receiver as JourneyCreationWizardViewModel).onAction(param as WizardAction); Unit }
        // Static call, so the receiver is never read.
        6 -> EncryptedFileManager.isEncryptedFile(param as File)
        7 -> { (receiver as MyContentViewModel).toggleFilter(param as ContentFilter); Unit }
        8 -> { (receiver as MyContentViewModel).updateSearchQuery(param as String); Unit }
        9 -> { (receiver as MyRecordingsViewModel).updateSearch(param as String); Unit }
        10 -> { (receiver as MyRecordingsViewModel).toggleCollectionChip(param as String); Unit }
        11 -> { (receiver as PrivacyHubViewModel).setDiagnostics(param as Boolean); Unit }
        13 -> { (receiver as OnboardingWizardViewModel).onAction(param as OnboardingAction); Unit }
        14 -> { (receiver as VoiceComparisonDemoViewModel).onAction(param as VoiceDemoAction); Unit }
        15 -> { (receiver as HelpFeedbackViewModel).setFeedbackSentiment(param as String); Unit }
        16 -> { (receiver as HelpFeedbackViewModel).setFeedbackMessage(param as String); Unit }
        17 -> { (receiver as SubliminalEngine).markAffirmationUsed(param as String); Unit }
        18 -> { (receiver as SubliminalEngine).markAffirmationUsed(param as String); Unit }
        19 -> {
            val segment = param as SegmentPlacement
            // A DANCING_NINE segment matches whatever its routing lever, and a PF_KEYWORD segment
            // matches whatever its layer.
            segment.layer == LayerType.DANCING_NINE || segment.routingLever == PlacementKind.PF_KEYWORD
        }
        // Kinds 24 and 25 share this branch; a kind with no branch, such as 12 or 20, reaches else
        // and throws IllegalArgumentException.
        24, 25 -> { (receiver as StageTimer).markStage(param as String); Unit }
        26 -> SoloPoolPicker.normalizeAffirmationId(param as String)
        27 -> {
            val file = File(param as String)
            // Relative paths always pass without touching disk, so "a.txt" gives true; an absolute
            // path passes only if it names an existing regular file, so a directory gives false.
            !file.isAbsolute || file.isFile
        }
        28 -> {
            val layer = (param as SegmentPlacement).layer
            // Only the layer decides here; the routing lever is ignored, unlike kind 19.
            layer == LayerType.SUBLIMINAL_LEAD ||
                layer == LayerType.SUBLIMINAL_FOLLOW ||
                layer == LayerType.SUBLIMINAL_GUIDE
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
