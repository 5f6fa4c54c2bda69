/*
 * Runs one of several small deferred actions chosen by caseIndex, each of which casts source to
 * the type that branch expects. Some branches open a private SharedPreferences file, some close a
 * screen or go back from it and return Unit, and two read the same JSON mapping asset, returning
 * null on any exception. Any index without its own branch reads libraryRatio from a
 * LibraryRecordingProgress. If source is not an instance of the type its branch expects, the cast
 * fails when invoke runs.
 */
package app.social.sharing

import android.content.Context
import app.content.BundlePreferences
import app.core.AppUtils
import kotlin.Function0
import app.ledger.repository.AndroidMappingsLoader
import app.recording2.LibraryRecordingProgress
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.myprogram.MyProgramActivity
import com.dalsatro.app.player.PlayerActivity
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.social.ui.SocialAttestationFragment
import com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog
import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment
import com.dalsatro.app.subscription.ui.RefundRequestViewModel
import com.dalsatro.app.update.UpdateGuideFragment
import com.dalsatro.app.workers.BundleInstallWorker
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * The caseIndex and source pair is fixed at construction, so the same instance always repeats the
 * same action.
 */
class FactoryLambda(
    val source: Any?,
    val caseIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Indices such as 1, 3 or 5 have no branch and fall to else, so they need a
        // LibraryRecordingProgress source.
        when (caseIndex) {
            0 -> return (source as LazyContextHolder).appContext.getSharedPreferences("ugc_share_terms", Context.MODE_PRIVATE)
            2 -> {
                val fragment = source as SocialAttestationFragment
                (fragment.activity as? FocusActivity)?.onBackPressedDispatcher?.onBackPressed()
                return Unit
            }
            4 -> return (source as BundlePreferences).context.getSharedPreferences("bundle_preferences", Context.MODE_PRIVATE)
            7 -> {
                (source as JourneyCreationWizardFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            13 -> {
                (source as PurchaseCelebrationDialog).dismissAllowingStateLoss()
                return Unit
            }
            14 -> {
                val dialog = source as RecoverySaveDialogFragment
                // The pending flag is cleared before the dialog is dismissed.
                dialog.premiumManager.setRecoveryPending(false)
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            15 -> {
                (source as RefundRequestViewModel).submitRefund()
                return Unit
            }
            16 -> {
                (source as MyProgramActivity).finish()
                return Unit
            }
            22 -> {
                (source as UpdateGuideFragment).parentFragmentManager.popBackStack()
                return Unit
            }
            23 -> {
                (source as PlayerActivity).finish()
                return Unit
            }
            24 -> {
                (source as MyAffirmationsDetailFragment).navigateBack()
                return Unit
            }
            26 -> {
                val context = source as BundleInstallWorker
                // A missing asset or any read error yields null instead of propagating, and use
                // closes the reader on both paths.
                return try {
                    // The 8192 argument is the reader's buffer size in characters.
                    BufferedReader(InputStreamReader(context.applicationContext.assets.open("dalsatro/mappings/affirmation_concept_facets.json"), Charsets.UTF_8), 8192).use { reader ->
                        AppUtils.readAllText(reader)
                    }
                } catch (e: Exception) {
                    null
                }
            }
            27 -> {
                val loader = source as AndroidMappingsLoader
                return try {
                    // This reads the same asset path as case 26, but through the loader, with the
                    // same fallback to null on failure.
                    loader.readAsset("dalsatro/mappings/affirmation_concept_facets.json")
                } catch (e: Exception) {
                    null
                }
            }
            else -> return (source as LibraryRecordingProgress).libraryRatio
        }
    }
}
