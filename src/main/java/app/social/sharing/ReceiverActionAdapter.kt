/*
 * Wraps a no-argument call on a bound object as a function reference. The receiver held by
 * FunctionReferenceImpl is cast according to branch, and one method is called on it. The branches
 * cover the share-screen fragment and view model, the content and recordings view models, the
 * privacy and update fragments, and blitz recording controls. A branch without a case throws
 * IllegalArgumentException, and a receiver of the wrong type fails with ClassCastException.
 */
package app.social.sharing

import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import com.dalsatro.app.privacy.PrivacyCenterFragment
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import com.dalsatro.app.update.UpdateGuideFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * arity, receiver, owner, name, signature and flags pass unchanged to FunctionReferenceImpl.
 * invoke reads only receiver and branch, so the branch must match the receiver's type.
 */
class ReceiverActionAdapter(
    arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int,
    val branch: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        when (branch) {
            0 -> (receiver as ShareMyVoiceViewModel).stopPreview()
            1 -> (receiver as ShareMyVoiceFragment).requestMicAndLaunchRecording()
            2 -> (receiver as ShareMyVoiceViewModel).onAcceptUgcTerms()
            3 -> (receiver as ShareMyVoiceViewModel).onDismissUgcTerms()
            4 -> (receiver as ShareMyVoiceFragment).launchContentReport()
            5 -> (receiver as ShareMyVoiceFragment).handleBack()
            6 -> (receiver as ShareMyVoiceViewModel).generateExport()
            7 -> (receiver as ShareMyVoiceViewModel).shareViaIntent()
            8 -> (receiver as ShareMyVoiceViewModel).clearError()
            9 -> (receiver as UpdateGuideFragment).startUpdate()
            10 -> (receiver as MyContentViewModel).clearFilters()
            11 -> (receiver as MyContentViewModel).navigateToRecordings()
            12 -> (receiver as MyContentViewModel).navigateToRecordOverExisting()
            13 -> (receiver as MyContentViewModel).skipOnboarding()
            14 -> (receiver as MyRecordingsViewModel).navigateBack()
            15 -> (receiver as MyRecordingsViewModel).cleanupOrphans()
            16 -> (receiver as MyRecordingsViewModel).clearSearch()
            17 -> (receiver as MyRecordingsViewModel).clearCollectionChips()
            18 -> (receiver as PrivacyCenterFragment).openPrivacyPolicy()
            22 -> (receiver as BlitzRecordingViewModel).startRecording()
            23 -> (receiver as BlitzRecordingViewModel).stopRecording()
            24 -> (receiver as BlitzRecordingViewModel).skipCurrent()
            25 -> (receiver as BlitzRecordingViewModel).launchMiniJourney()
            26 -> (receiver as BlitzRecordingViewModel).launchBlitzJourney()
            27 -> (receiver as BlitzRecordingViewModel).close()
            28 -> (receiver as BlitzRecordingViewModel).dismissMilestone()
            else -> throw IllegalArgumentException("branch $branch")
        }
        // Whatever the called method returns is discarded, and every handled branch yields Unit.
        return Unit
    }
}
