/*
 * Routes a one-argument callback to one of 30 actions, chosen by the integer kind fixed at
 * construction, so one class can stand in for many small closures. Each instance captures a target
 * and an argument. invoke casts them, along with the per-call value p1, to the types its branch
 * expects. It then forwards all three to a DAO adapter, a view model, a Compose list builder or a
 * payment-library helper. Because kind fixes what target and argument must be, a mismatched
 * instance is only caught later, when invoke's casts throw ClassCastException.
 */
package app.data.dao

import android.content.Context
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import app.education.PeekState
import app.social.sharing.ListIndexLambda
import app.ui.soundscape.LazyItemsLambda
import app.ui.soundscape.SwitchLambda
import app.audiocache.CacheQueryMapper
import com.velroren.sdk.android.data.db.UserOverrideEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.features.education.CategoryPeekViewModel
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.RecordingSheetViewModel
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetInstantDebitsResult
import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel
import com.stripe.android.financialconnections.lite.network.FinancialConnectionsLiteRequestExecutor
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherKt
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.model.SourceParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.model.TokenParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator
import com.stripe.android.paymentelement.confirmation.cvc.CvcRecollectionConfirmationDefinition
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.payments.DefaultReturnUrl
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElementUIKt
import com.stripe.android.view.AuthActivityStarterHost
import kotlinx.serialization.KSerializer

/**
 * Shared single-argument callback; [kind] selects which captured [target] and [argument]
 * the incoming value is applied to.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 7 return Unit, and every later kind returns whatever its forwarded call returns.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        // Kinds 0 to 2 write through UserDaoImpl on the SQLiteConnection supplied as p1. Kinds 0
        // and 2 share updateAdapter and differ only in taking one UserOverrideEntity or a list of
        // them.
        0 -> {
            (target as UserDaoImpl).updateAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, argument as UserOverrideEntity)
            Unit
        }
        1 -> {
            (target as UserDaoImpl).profileAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, argument as UserRecordingEntity)
            Unit
        }
        // The List cast is unchecked at runtime, so a list holding other element types passes here
        // and fails only once its elements are read.
        2 -> {
            (target as UserDaoImpl).updateAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, argument as List<UserOverrideEntity>)
            Unit
        }
        // Kinds 3 and 4 mirror 0 and 2 for UxCategoryDaoImpl, sending the single entity to H and
        // the list to G.
        3 -> {
            (target as UxCategoryDaoImpl).upsertAdapter.H(p1 as androidx.sqlite.SQLiteConnection, argument as UxCategoryEntity)
            Unit
        }
        4 -> {
            (target as UxCategoryDaoImpl).upsertAdapter.G(p1 as androidx.sqlite.SQLiteConnection, argument as List<UxCategoryEntity>)
            Unit
        }
        // The category string is fixed at construction, and only the Boolean in p1 changes from
        // call to call.
        5 -> {
            (target as MyContentViewModel).toggleCategory(argument as String, p1 as Boolean)
            Unit
        }
        // The long-press haptic fires before the override toggles, and it fires whether p1 is true
        // or false.
        6 -> {
            (target as HapticFeedback)
                .performHapticFeedback(HapticFeedbackType.LongPress)
            (argument as RecordingSheetViewModel).toggleOverride(p1 as Boolean)
            Unit
        }

        // State.value is read on each invocation, so the items use the affirmations current at
        // that moment. The item count is affirmations.size, so an empty list adds no items. By the
        // parameter order of LazyListScope.items, the SwitchLambda fills the key slot and the
        // ListIndexLambda fills the content-type slot. The same State object goes into
        // LazyItemsLambda together with the view model.
        7 -> (target as State<PeekState>)
            .value
            .affirmations
            .let { affirmations ->
                (p1 as LazyListScope)
                    .items(
                        affirmations.size,
                        SwitchLambda(
                            11,
                            CacheQueryMapper(
                                14,
                            ),
                            affirmations,
                        ),
                        ListIndexLambda(
                            affirmations,
                            11,
                        ),
                        composableLambdaInstance(
                            -632812321,
                            true,
                            LazyItemsLambda(
                                2,
                                argument as CategoryPeekViewModel,
                                target,
                                affirmations,
                            ),
                        ),
                    )
            }

        // From kind 8 onward, each branch passes target, argument and p1 in the order of that
        // helper's parameters, not in one fixed order.
        8 -> FinancialConnectionsLiteViewModel.a(
            target as String,
            argument as FinancialConnectionsLiteViewModel,
            p1 as FinancialConnectionsLiteViewModel.State,
        )

        9 -> FinancialConnectionsLiteRequestExecutor.a(
            target as FinancialConnectionsLiteRequestExecutor,
            argument as KSerializer<*>,
            p1 as String,
        )

        // Kinds 10 to 13 differ in the host they cast target to: an activity, a fragment or a
        // plain Context. In each case the environment arrives as p1 and the config is fixed at
        // construction.
        10 -> GooglePayLauncher.b(
            target as ComponentActivity,
            argument as GooglePayLauncher.Config,
            p1 as GooglePayEnvironment,
        )

        11 -> GooglePayLauncher.c(
            target as Fragment,
            argument as GooglePayLauncher.Config,
            p1 as GooglePayEnvironment,
        )

        12 -> GooglePayLauncherKt.a(
            target as Context,
            argument as GooglePayLauncher.Config,
            p1 as GooglePayEnvironment,
        )

        13 -> GooglePayPaymentMethodLauncher.a(
            target as Context,
            argument as GooglePayPaymentMethodLauncher.Config,
            p1 as GooglePayEnvironment,
        )

        // Kinds 14 to 20 each take a Result from p1 and pair it with a StripeApiRepository and one
        // params or event object.
        14 -> StripeApiRepository.z(
            target as StripeApiRepository,
            argument as PaymentMethodCreateParams,
            p1 as Result<*>,
        )

        15 -> StripeApiRepository.M(
            target as StripeApiRepository,
            argument as PaymentMethodUpdateParams,
            p1 as Result<*>,
        )

        16 -> StripeApiRepository.J(
            target as StripeApiRepository,
            argument as SourceParams,
            p1 as Result<*>,
        )

        // Here target is the params and argument is the repository, the reverse of kinds 14 to 16,
        // 18 and 19. Building a kind 17 instance in the usual order throws ClassCastException at
        // invoke.
        17 -> StripeApiRepository.j(
            target as ConfirmPaymentIntentParams,
            argument as StripeApiRepository,
            p1 as Result<*>,
        )

        18 -> StripeApiRepository.C(
            target as StripeApiRepository,
            argument as ConfirmSetupIntentParams,
            p1 as Result<*>,
        )

        19 -> StripeApiRepository.K(
            target as StripeApiRepository,
            argument as TokenParams,
            p1 as Result<*>,
        )

        // Kind 20 uses the same reversed order as kind 17, with an analytics event as the target.
        20 -> StripeApiRepository.n(
            target as PaymentAnalyticsEvent,
            argument as StripeApiRepository,
            p1 as Result<*>,
        )

        // The Function1 cast checks only the function arity class and not its parameter types.
        21 -> ConfirmationMediator.b(
            target as ConfirmationMediator,
            argument as Function1<*, *>,
            p1 as Parcelable,
        )

        // The launcher and confirmation parameters are fixed when the instance is built, and only
        // the recollection data varies per call.
        22 -> CvcRecollectionConfirmationDefinition.a(
            target as CvcRecollectionLauncher,
            argument as ConfirmationDefinition.Parameters,
            p1 as CvcRecollectionData,
        )

        23 -> DefaultEmbeddedContentHelper.f(
            target as DefaultEmbeddedContentHelper,
            argument as PaymentMethodMetadata,
            p1 as String,
        )

        // Density and the nullable Int state are captured once, while layout coordinates arrive
        // with each call.
        24 -> ManageActivity.j(
            target as Density,
            argument as MutableState<Int?>,
            p1 as LayoutCoordinates,
        )

        // This is the only branch whose p1 cast admits null. A null p1 in any other branch fails
        // its cast.
        25 -> CollectBankAccountViewModel.b(
            target as CollectBankAccountViewModel,
            argument as FinancialConnectionsSheetInstantDebitsResult.Completed,
            p1 as StripeIntent?,
        )

        // argument is cast to kotlin.Lazy, whereas kind 27 casts target to dagger.Lazy. These are
        // distinct types, so each branch needs the matching instance.
        26 -> Stripe3ds2TransactionActivity.h(
            target as Stripe3ds2TransactionActivity,
            argument as Lazy<*>,
            p1 as ChallengeResult,
        )

        27 -> NextActionHandlerModule.Companion.a(
            target as dagger.Lazy<Any?>,
            argument as DefaultReturnUrl,
            p1 as AuthActivityStarterHost,
        )

        // Kind 28 and the fallback share one shape: a controller, a nullable-Boolean State and the
        // Boolean in p1. Any kind other than 0 to 28, negatives included, falls into the fallback
        // branch.
        28 -> SaveForFutureUseElementUIKt.b(
            target as SaveForFutureUseController,
            argument as State<Boolean?>,
            p1 as Boolean,
        )

        else -> SetAsDefaultPaymentMethodElementUIKt.b(
            target as SetAsDefaultPaymentMethodController,
            argument as State<Boolean?>,
            p1 as Boolean,
        )
    }
}
