/*
 * Packs many small callbacks into one class. Each ActionHandler holds a branch number and two
 * captured values, source and payload, and invoke casts them to the types that branch expects and
 * applies them to its argument p. Branches 0 and 1 register a lifecycle observer or a local
 * broadcast receiver and return a DisposeDispatcher. The database branches take p as an open
 * SQLiteConnection and write payload through a DAO adapter, and the rest update UI state or view
 * models. Any branch number without a case throws IllegalArgumentException.
 */
package app.social.sharing

import android.content.Context
import android.content.IntentFilter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.sqlite.SQLiteConnection
import app.data.dao.AffirmationDaoImpl
import app.data.dao.LedgerDaoImpl
import app.data.dao.MusicInstallDaoImpl
import app.data.dao.SegmentDaoImpl
import app.db.queries.MusicLicenseDaoImpl
import app.db.queries2.SnoozePeriodDao_Impl
import app.focus.settings.QuietHours
import app.journey.CategoryWeightDaoImpl
import app.journey.JourneyAgreementDaoImpl
import app.journey.JourneyCustomisationDaoImpl
import app.journey.JourneyUserPreferencesDaoImpl
import app.journey3.UserAffirmation
import app.notify.settings.NotifSoundUiModel
import app.social.attestation.SystemEventReceiver
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.MusicInstallEntity
import com.velroren.sdk.android.data.db.NuggetPerceivedEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.data.db.SnoozePeriodEntity
import com.dalsatro.app.data.db.journey.CategoryWeightEntity
import com.dalsatro.app.data.db.journey.JourneyAgreementEntity
import com.dalsatro.app.data.db.journey.JourneyCustomisationEntity
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity
import com.dalsatro.app.music.data.MusicDownloadEntity
import com.dalsatro.app.music.data.MusicLicenseEntity
import com.dalsatro.app.myprogram.MyProgramViewModel
import com.dalsatro.app.social.referral.RedeemCodeViewModel
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import com.dalsatro.app.social.ui.SocialAttestationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs one of several captured lambdas, selected by [branch], on its two captured values.
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalFoundationApi::class)
class ActionHandler(
    val branch: Int,
    val source: Any?,
    val payload: Any?,
) : Function1<Any?, Any?> {
    /**
     * A mismatch between the branch and its values fails with ClassCastException at the first
     * cast, so source, payload and p must match the chosen branch. Results differ by branch: a
     * DisposeDispatcher, a Boolean, the adapter's return value, or Unit.
     */
    override fun invoke(p: Any?): Any? = when (branch) {
        0 -> {
            // The observer is built with branch 0, the only branch LifecycleStateObserver handles.
            val observer = LifecycleStateObserver(payload as ShareMyVoiceFragment, 0)
            val owner = source as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            // The dispatcher receives the same owner and observer that were just registered.
            DisposeDispatcher(0, owner, observer)
        }
        1 -> {
            val receiver = SystemEventReceiver(payload as SocialAttestationViewModel, 0)
            val context = source as Context
            // LocalBroadcastManager delivers only broadcasts sent inside this process.
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, IntentFilter("com.dalsatro.app.SHARE_PLATFORM_CHOSEN"))
            DisposeDispatcher(2, context, receiver)
        }
        3 -> {
            // Acts as a filter: source maps the affirmation's text to a key, and the result is
            // true when that key equals payload. For example, if source lowercases, the text "Be
            // Calm" with payload "be calm" gives true, and a null key gives false.
            val item = p as UserAffirmation
            (source as Function1<String, Any?>).invoke(item.text) == payload as String
        }
        // The adapter's return value becomes the result of invoke.
        4 -> (source as MusicLicenseDaoImpl).__insertionAdapterOfMusicLicenseEntity
            .insert(p as SQLiteConnection, payload as MusicLicenseEntity)
        5 -> (source as MusicLicenseDaoImpl).__insertionAdapterOfMusicDownloadEntity
            .insert(p as SQLiteConnection, payload as MusicDownloadEntity)
        6 -> {
            // The code is stored in the captured state before resetError runs, and this happens on
            // every call.
            val code = p as String
            (payload as MutableState<String>).value = code
            (source as RedeemCodeViewModel).resetError()
            Unit
        }
        7 -> {
            // Only the enabled flag comes from p, and the hours come from the QuietHours captured
            // at construction. For example, a captured 22-to-7 disabled with p true sends
            // QuietHours(22, 7, true).
            val enabled: Boolean = p as Boolean
            val hours: QuietHours = payload as QuietHours
            (source as MyProgramViewModel).updateQuietHours(
                QuietHours(hours.startHour, hours.endHour, enabled)
            )
            Unit
        }
        8 -> {
            val focusState = p as FocusState
            // Only gaining focus scrolls. bringIntoView suspends, so it runs in a coroutine on the
            // captured scope and invoke does not wait for it.
            if (focusState.isFocused) {
                val requester = payload as BringIntoViewRequester
                (source as CoroutineScope).launch { requester.bringIntoView() }
            }
            Unit
        }
        // p is ignored, and focus is cleared before the callback runs.
        9 -> {
            (source as FocusManager).clearFocus()
            (payload as Function0<Any?>).invoke()
            Unit
        }
        10 -> {
            val hasPermission = p as Boolean
            val sound = payload as NotifSoundUiModel
            (source as Function2<NotifSoundUiModel, Boolean, Any?>).invoke(sound, hasPermission)
            Unit
        }
        // Here and in branch 16, insertAndReturnId makes the result the id the adapter reports.
        12 -> (source as SnoozePeriodDao_Impl).__insertAdapterOfSnoozePeriodEntity
            .insertAndReturnId(p as SQLiteConnection, payload as SnoozePeriodEntity)
        14 -> (source as CategoryWeightDaoImpl).__upsertionAdapterOfCategoryWeightEntity
            .insert(p as SQLiteConnection, payload as CategoryWeightEntity)
        16 -> (source as JourneyAgreementDaoImpl).__upsertionAdapterOfJourneyAgreementEntity
            .insertAndReturnId(p as SQLiteConnection, payload as JourneyAgreementEntity)
        17 -> (source as JourneyCustomisationDaoImpl).journeyCustomisationAdapter
            .insert(p as SQLiteConnection, payload as JourneyCustomisationEntity)
        18 -> (source as JourneyUserPreferencesDaoImpl).__rawWriteHelper
            .insert(p as SQLiteConnection, payload as JourneyUserPreferencesEntity)
        21 -> {
            val category = payload as UxCategoryEntity
            val connection = p as SQLiteConnection
            // Upsert: insert first, and update the row on a uniqueness conflict; any other SQL
            // error is rethrown.
            (source as AffirmationDaoImpl).__insertAdapterOfUxCategoryEntity.upsert(connection, category)
            // This branch returns Unit rather than the adapter's result.
            Unit
        }
        24 -> (source as LedgerDaoImpl).nuggetPerceivedAdapter
            .insert(p as SQLiteConnection, payload as NuggetPerceivedEntity)
        25 -> (source as LedgerDaoImpl).exposureAggregateAdapter
            .insert(p as SQLiteConnection, payload as AffirmationExposureAggregateEntity)
        26 -> (source as MusicInstallDaoImpl).musicInstallAdapter
            .insert(p as SQLiteConnection, payload as MusicInstallEntity)
        28 -> (source as SegmentDaoImpl).__insertAdapterOfHarmonyPairEntity
            .insert(p as SQLiteConnection, payload as HarmonyPairEntity)
        else -> throw IllegalArgumentException("branch $branch")
    }
}
