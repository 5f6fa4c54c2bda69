package app.bundle.install

import android.content.Context
import androidx.compose.ui.layout.Placeable
import app.segments.SegmentExistsCheck
import app.data.dao.WarmupSegmentRow
import app.pipeline.PlayableTake
import app.journey3.Segment
import app.coherence.AffirmationSelector
import com.velroren.sdk.android.data.db.SegmentDao
import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.CountryCode
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState
import com.stripe.android.paymentsheet.state.WalletsState
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardFormView
import com.stripe.android.view.PaymentAuthWebViewActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.EmptyCoroutineContext

// [kind] selects which callback runs on [target] and the argument.
class LambdaDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts target and arg to fixed types, so a mismatch throws ClassCastException;
     * any kind above 28 takes the last branch.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> (target as AtomicLong).set(arg as Long)
        1 -> {
            val row = arg as WarmupSegmentRow
            // Kind 1 keeps PF or SF rows whose affirmation has exactly one word; ids missing from
            // the map never match.
            row.voice in WarmupTierBuilder.voiceCodes && (target as LinkedHashMap<*, *>)[row.affirmationId] == 1
        }
        // Blocks the calling thread until the suspend check finishes, then casts its result to
        // Boolean.
        2 -> runBlocking(
            EmptyCoroutineContext,
            SegmentExistsCheck(target as SegmentDao, arg as String, null)
        ) as Boolean
        // Places the target at offset (0, 0) in the scope passed as arg.
        3 -> (arg as Placeable.PlacementScope).place(target as Placeable, 0, 0)
        // True when both segments share the same affirmation id.
        4 -> (arg as Segment).affirmationId == (target as Segment).affirmationId
        5 -> !(target as Z3.r_2).c.k(arg as X8.A_2).c
        // Whatever call() throws propagates to the caller unchanged.
        6 -> (target as Callable<*>).call()
        7 -> {
            (target as androidx.room.D_2).g = arg as T0.a_2
            Unit
        }
        8 -> (target as androidx.room.L_2).createOpenHelper(arg as androidx.room.c_2)
        // Kinds 9 to 26 pass target and arg unchanged to library helpers and return their result
        // as is.
        9 -> StripePaymentController.a(target as StripePaymentController, arg as AuthActivityStarterHost)
        10 -> StripeErrorJsonParser.a(target as JSONObject, arg as String)
        11 -> SendAnalyticsRequestV2Worker.Companion.a(target as AnalyticsRequestV2Storage, arg as Context)
        12 -> LinkActivityViewModel.Companion.b(target as androidx.lifecycle.m0_2, arg as y0.c_2)
        13 -> SignUpViewModel.b(target as SignUpState, arg as SignUpScreenState)
        14 -> SignUpViewModel.a(target as ResolvableString, arg as SignUpScreenState)
        15 -> CollectBankAccountViewModel.a(target as FinancialConnectionsSession, arg as StripeIntent)
        16 -> Stripe3DS2NextActionHandler.a(target as Stripe3DS2NextActionHandler, arg as AuthActivityStarterHost)
        17 -> NextActionHandlerModule.Companion.b(target as dagger.Lazy<Any?>, arg as AuthActivityStarterHost)
        18 -> PaymentSheetScreen.CvcRecollection.a(
            target as PaymentSheetScreen.CvcRecollection,
            arg as CvcCompletionState
        )
        19 -> PaymentSheetScreen.ManageSavedPaymentMethods.a(
            target as PaymentSheetScreen.ManageSavedPaymentMethods,
            arg as ManageScreenInteractor.State
        )
        20 -> PaymentSheetScreen.SelectSavedPaymentMethods.a(
            target as PaymentSheetScreen.SelectSavedPaymentMethods,
            arg as SelectSavedPaymentMethodsInteractor.State
        )
        21 -> DefaultManageScreenInteractor.Companion.c(
            target as SavedPaymentMethodMutator,
            arg as DisplayableSavedPaymentMethod
        )
        22 -> DefaultPaymentMethodVerticalLayoutInteractor.d(
            target as DefaultPaymentMethodVerticalLayoutInteractor,
            arg as WalletsState
        )
        23 -> VerticalModeFormUIKt.c(target as VerticalModeFormInteractor, arg as FormFieldValues)
        24 -> BecsDebitWidget.b(target as BecsDebitWidget, arg as BecsDebitBanks.Bank)
        25 -> CardFormView.g(target as CardFormView, arg as CountryCode)
        26 -> PaymentAuthWebViewActivity.g(target as PaymentAuthWebViewActivity, arg as androidx.activity.p_2)
        27 -> {
            val relax = arg as Boolean
            val selector = target as AffirmationSelector
            // Logs only when relaxing with a non-empty tag set; the branch always returns Unit.
            if (relax && selector.affirmationTags.isNotEmpty()) println("[FACET-RELAX] all candidates facet-penalized — soft weight still applied (pool-safety)")
            Unit
        }
        // True when the take's recording id is absent from the set.
        28 -> (arg as PlayableTake).recordingId !in (target as HashSet<*>)
        else -> (target as g8.k_2).b(arg as Int)
    }
}
