/*
 * A single Function0 class lets many call sites hand over a deferred action as one object. Each
 * instance pairs a target with a kind, and invoke casts the target to the type that kind expects
 * and makes one call on it. Results are passed back as returned, side-effect-only kinds return
 * Unit, and whatever the call throws leaves invoke unchanged. The kinds cover navigation in the
 * privacy screen, plain Runnable and Callable work, a Room statement, app preference files,
 * crash-report helpers and a run of payment-library helpers.
 */
package app.privacy;

import androidx.compose.runtime.MutableFloatState;
import androidx.fragment.app.Fragment;

import app.progress.ProgressAchievement;
import app.quickplay.HomeJourneyPreferences;
import app.quickplay.InstantPlayStore;
import app.quickplay.WorkingProgress;

import com.dalsatro.app.crash.CrashReportStore;
import com.dalsatro.app.crash.CrashReportUploader;
import com.dalsatro.app.privacy.PrivacyCenterFragment;
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory;
import com.stripe.android.cards.DefaultCardAccountRangeStore;
import com.stripe.android.core.storage.SharedPreferencesStorage;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.embedded.EmbeddedFormHelperFactory;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedConfigurationHandler;
import com.stripe.android.paymentelement.embedded.content.EmbeddedConfirmationStateHolder;
import com.stripe.android.paymentelement.embedded.content.EmbeddedPaymentElementViewModelModule;
import com.stripe.android.payments.bankaccount.di.CollectBankAccountModule;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModelFactory;
import com.stripe.android.paymentsheet.flowcontroller.FlowControllerFactory;
import com.stripe.android.paymentsheet.navigation.NavigationHandler;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.verticalmode.DisplayablePaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.NewPaymentMethodRowButtonKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.ui.core.cardscan.CardScanActivity;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetKeyboardHandler;
import com.stripe.android.uicore.image.DrawablePainter;

import java.util.concurrent.Callable;

// Zero-argument action; kind selects which call invoke() performs on target.
public final class DeferredCallAction implements kotlin.jvm.functions.Function0 {
    /**
     * Valid choices are 0 to 28 by explicit case; any other value, negative ones included, runs
     * the DrawablePainter branch.
     */
    public final int kind;
    /**
     * Must be the type the chosen kind casts to; otherwise invoke throws ClassCastException, which
     * the catch passes on as it is.
     */
    public final Object target;

    public DeferredCallAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    ((PrivacyCenterFragment) this.target).getParentFragmentManager().T();
                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    ((Runnable) this.target).run();
                    return kotlin.Unit.INSTANCE;
                }
                case 2: {
                    // Returns the Callable's own result; a checked exception it throws reaches the
                    // caller through rethrow without being wrapped.
                    return ((Callable) this.target).call();
                }
                case 3: {
                    androidx.room.SharedSQLiteStatement getter = (androidx.room.SharedSQLiteStatement) this.target;
                    // Passes the string from c() to compileStatement on the RoomDatabase held in
                    // field a, so each invoke compiles a new statement.
                    String sql = getter.c();
                    return ((androidx.room.RoomDatabase) getter.a).compileStatement(sql);
                }
                case 4: {
                    // Kinds 4 and 8 return the field's value as it is when invoke runs, not when
                    // the action was built.
                    return ((ProgressAchievement) this.target).progress;
                }
                case 5: {
                    // Kinds 5 and 6 open the same "instant_play" preferences file in private mode
                    // (0), so InstantPlayStore and HomeJourneyPreferences share one file.
                    return ((InstantPlayStore) this.target).context.getSharedPreferences("instant_play", 0);
                }
                case 6: {
                    return ((HomeJourneyPreferences) this.target).context.getSharedPreferences("instant_play", 0);
                }
                case 7: {
                    // The float is boxed to a Float because invoke returns Object.
                    return ((MutableFloatState) this.target).getFloatValue();
                }
                case 8: {
                    return ((WorkingProgress) this.target).fraction;
                }
                case 9: {
                    // Kinds 9 to 28, and the default, pass the target to one helper call each and
                    // return its result.
                    return CrashReportStore.initCrashDir((CrashReportStore) this.target);
                }
                case 10: {
                    return CrashReportUploader.createHttpClient((CrashReportUploader) this.target);
                }
                case 11: {
                    return DefaultCardAccountRangeRepositoryFactory.b((DefaultCardAccountRangeRepositoryFactory) this.target);
                }
                case 12: {
                    return DefaultCardAccountRangeStore.a((DefaultCardAccountRangeStore) this.target);
                }
                case 13: {
                    return SharedPreferencesStorage.a((SharedPreferencesStorage) this.target);
                }
                case 14: {
                    return DefaultGooglePayRepository.a((DefaultGooglePayRepository) this.target);
                }
                case 15: {
                    return EmbeddedPaymentElement.PaymentOptionDisplayData.a(
                        (EmbeddedPaymentElement.PaymentOptionDisplayData) this.target);
                }
                case 16: {
                    return EmbeddedFormHelperFactory.a((EmbeddedFormHelperFactory) this.target);
                }
                case 17: {
                    return DefaultEmbeddedConfigurationHandler.a((kotlinx.coroutines.CompletableJob) this.target);
                }
                case 18: {
                    return EmbeddedPaymentElementViewModelModule.Companion.a(
                        (EmbeddedConfirmationStateHolder) this.target);
                }
                case 19: {
                    return CollectBankAccountModule.a((CollectBankAccountContract.Args) this.target);
                }
                case 20: {
                    return Stripe3ds2TransactionViewModelFactory.a((Stripe3ds2TransactionContract.Args) this.target);
                }
                case 21: {
                    return FlowControllerFactory.b((Fragment) this.target);
                }
                case 22: {
                    return NavigationHandler.d((NavigationHandler) this.target);
                }
                case 23: {
                    return PaymentSheetScreen.SelectSavedPaymentMethods.d(
                        (PaymentSheetScreen.SelectSavedPaymentMethods) this.target);
                }
                case 24: {
                    return ManageScreenInteractor.State.a((ManageScreenInteractor) this.target);
                }
                case 25: {
                    return NewPaymentMethodRowButtonKt.c((DisplayablePaymentMethod) this.target);
                }
                case 26: {
                    return BaseSheetViewModel.c((BaseSheetViewModel) this.target);
                }
                case 27: {
                    return CardScanActivity.e((CardScanActivity) this.target);
                }
                case 28: {
                    return StripeBottomSheetKeyboardHandler.a((StripeBottomSheetKeyboardHandler) this.target);
                }
                default: {
                    return DrawablePainter.a((DrawablePainter) this.target);
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so the throw here only satisfies the compiler; the original
            // Throwable, checked or not, is what leaves invoke.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from Callable.call()) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the same object is thrown.
        throw (T) thrown;
    }
}
