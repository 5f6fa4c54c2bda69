/*
 * Renders the direct payment sheet from the billing host's purchase state through two composable
 * lambdas chosen by kind. The wrapper (any kind but 0) places a remembered kind-0 lambda inside
 * AppTheme. The kind-0 lambda collects purchaseState, counts effect launches that see a non-null
 * launch config, and passes that count, the config's intent type and client secret, and three
 * remembered callbacks to DirectPaymentSheetHost.show. Two callbacks complete the host's pending
 * job with a primary or secondary action, and the third handles the sheet result through
 * EventRouter. host must be a RunwaySwitchboard, because every use casts it.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.billing.PaymentSheetLaunchConfig;
import app.billing.RunwayListener;
import app.billing.RunwaySwitchboard;
import app.billing2.ByteAndFormatUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.subscription.ui.DirectPaymentSheetHost;
import app.theme.AppTheme;

import kotlin.jvm.functions.Function1;

/*
 * Composable content of the direct payment sheet host. Kind 0 renders the
 * sheet host; any other kind wraps kind 0 in the app theme.
 */
public final class PaymentSheetHostContent implements Function2<Object, Object, Object> {
    /** The payment sheet host. */
    public final RunwayListener host;

    /** Selects which content this lambda renders. */
    public final int kind;

    /**
     * Constructs PaymentSheetHostContent instance.
     *
     * @param host payment sheet host
     * @param kind 0 for the sheet content, otherwise the themed wrapper
     */
    public PaymentSheetHostContent(RunwayListener host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    /**
     * Renders the payment sheet host, or the theme wrapper around it.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only kind 0 draws the sheet; any other value takes the themed wrapper branch.
        if (kind == 0) {
            Composer composer = (Composer) p1;
            final int changed = ((Number) p2).intValue();
            final int flags = changed & 3;
            final boolean isNotTwo = flags != 2;
            final boolean isNotSkipping = !composer.getSkipping();
            // Skips only when the low two bits of changed equal 2 and the composer allows
            // skipping; changed 2 with skipping allowed skips, and changed 0 always recomposes.
            boolean shouldSkip = !isNotTwo && !isNotSkipping;

            if (shouldSkip) {
                composer.skipToGroupEnd();
            } else {
                boolean isTracing = ComposerKt.isTraceInProgress();
                if (isTracing) {
                    final int iVal = 2006957208;
                    final int defaultFlags = -1;
                    ComposerKt.traceEventStart(iVal, changed,
                        defaultFlags, "com.dalsatro.app.setupDirectPaymentSheetHost.<anonymous>.<anonymous> (FocusActivityPaymentSheetSetup.kt:34)");
                }

                // The cast throws ClassCastException for any RunwayListener that is not a
                // RunwaySwitchboard.
                final RunwaySwitchboard stripeBillingProvider = (RunwaySwitchboard) host;
                // purchaseState is collected through a lifecycle-aware helper, and the returned
                // State is read several times below, so each read sees the latest value.
                State paymentSheetLaunchConfig = ByteAndFormatUtils.collectAsStateWithLifecycle(stripeBillingProvider.purchaseState, composer, 0);

                composer.startReplaceGroup(1849434622);
                Object lambdaRef = composer.rememberedValue();
                final Composer.Companion compCompanion = Composer.Companion;
                final Object empty = compCompanion.getEmpty();
                // The counter is created with 0 only while the slot is empty, so it survives
                // recomposition and keeps counting across config changes.
                if (lambdaRef == empty) {
                    final int intState = 0;
                    lambdaRef = SnapshotIntStateKt.mutableIntStateOf(intState);
                    composer.updateRememberedValue(lambdaRef);
                }

                final MutableIntState counter = (MutableIntState) lambdaRef;
                composer.endReplaceGroup();

                State paymentConfigRef = paymentSheetLaunchConfig;
                PaymentSheetLaunchConfig configValue = (PaymentSheetLaunchConfig) paymentConfigRef.getValue();

                composer.startReplaceGroup(-1633490746);
                final MutableIntState intCounter = counter;
                final State configForLambda = paymentSheetLaunchConfig;
                final boolean isDiff = composer.changed(configForLambda);
                Object memoizedLambda = composer.rememberedValue();

                // The effect block is rebuilt when the State object itself changes or on first
                // composition; it captures the State rather than a value, so it reads the config
                // at the moment it runs.
                if (isDiff || memoizedLambda == empty) {
                    memoizedLambda = new SessionCounterEffect(configForLambda, intCounter, null);
                    composer.updateRememberedValue(memoizedLambda);
                }

                final Function2 effectBlock = (Function2) memoizedLambda;
                composer.endReplaceGroup();

                final int swipeReset = 0;
                // Keyed on the config value, so each change restarts the effect, which adds 1 only
                // for a non-null config. Starting from 0, the values null, A, B give counts 0, 1,
                // 2.
                EffectsKt.LaunchedEffect(configValue, effectBlock, composer, swipeReset);

                // This reads the count before the effects of this pass run, so it lags a new
                // config until the increment causes another recomposition.
                int iVal = counter.getIntValue();
                final State configAgain = configForLambda;
                PaymentSheetLaunchConfig activeConfig = (PaymentSheetLaunchConfig) configAgain.getValue();

                final String intentType;
                if (activeConfig != null) {
                    intentType = activeConfig.getIntentType();
                } else {
                    intentType = null;
                }

                // A missing config or a null intent type becomes an empty string, so show never
                // gets null here; the client secret below follows the same rule.
                final String aliasCode = intentType != null ? intentType : "";
                PaymentSheetLaunchConfig activeConfigAlias = (PaymentSheetLaunchConfig) configAgain.getValue();

                final String secretValue;
                if (activeConfigAlias != null) {
                    secretValue = activeConfigAlias.getClientSecret();
                } else {
                    secretValue = null;
                }

                final String validSecret = secretValue != null ? secretValue : "";
                final Composer finalComposer = composer;

                composer.startReplaceGroup(5004770);
                final RunwaySwitchboard billingProvider = (RunwaySwitchboard) host;
                // changedInstance compares the host by identity, so this callback is rebuilt only
                // when a different host object arrives; the cancel and result callbacks below
                // follow the same rule.
                boolean changedPrimary = composer.changedInstance(billingProvider);

                Object primaryMemoized = composer.rememberedValue();
                if (changedPrimary || primaryMemoized == empty) {
                    final RunwaySwitchboard primaryCallback = (RunwaySwitchboard) host;

                    // Kind 0 completes the host's active job with PrimaryAction when a job exists.
                    primaryMemoized = new SheetActionLambda(primaryCallback, 0);
                    composer.updateRememberedValue(primaryMemoized);
                }

                final Function0 handleProceed = (Function0) primaryMemoized;
                composer.endReplaceGroup();

                composer.startReplaceGroup(5004770);
                final Composer secondaryComposer = composer;

                final RunwaySwitchboard secondaryBilling = (RunwaySwitchboard) host;
                boolean changedSecondary = secondaryComposer.changedInstance(secondaryBilling);

                Object secondaryMemoized = secondaryComposer.rememberedValue();
                if (changedSecondary || secondaryMemoized == empty) {
                    final RunwaySwitchboard secondaryCallback = (RunwaySwitchboard) host;

                    // Kind 1 completes the same job with SecondaryAction instead.
                    secondaryMemoized = new SheetActionLambda(secondaryCallback, 1);
                    secondaryComposer.updateRememberedValue(secondaryMemoized);
                }

                final Function0 handleCancel = (Function0) secondaryMemoized;
                composer.endReplaceGroup();

                composer.startReplaceGroup(5004770);
                final Composer resultComposer = composer;
                final RunwaySwitchboard resultBilling = (RunwaySwitchboard) host;

                boolean changedResult = resultComposer.changedInstance(resultBilling);
                Object resultMemoized = resultComposer.rememberedValue();

                if (changedResult || resultMemoized == empty) {
                    final RunwaySwitchboard resultCallback = (RunwaySwitchboard) host;
                    final int eventKind = 2;
                    // The sheet result goes to an EventRouter built over the same host with kind
                    // 2.
                    resultMemoized = new EventRouter(resultCallback, eventKind);
                    resultComposer.updateRememberedValue(resultMemoized);
                }

                final Function1 onPaymentSheetResult = (Function1) resultMemoized;
                composer.endReplaceGroup();

                final int billingInt = 0;

                // Hosts the payment sheet
                DirectPaymentSheetHost.show(iVal, aliasCode, validSecret, handleProceed, handleCancel, onPaymentSheetResult, finalComposer, billingInt);

                boolean traceEnding = ComposerKt.isTraceInProgress();
                if (traceEnding) {
                    ComposerKt.traceEventEnd();
                }
            }

            return Unit.INSTANCE;
        } else {
            Composer composer = (Composer) p1;
            final int changed = ((Number) p2).intValue();
            final int flags = changed & 3;
            final boolean notTwo = flags != 2;
            final boolean notSkipping = !composer.getSkipping();
            boolean shouldSkip = !notTwo && !notSkipping;

            if (shouldSkip) {
                composer.skipToGroupEnd();
            } else {
                boolean isTracing = ComposerKt.isTraceInProgress();
                if (isTracing) {
                    final int groupKey = -387858192;
                    final int hashVal = -1;
                    ComposerKt.traceEventStart(groupKey, changed, hashVal,
                        "com.dalsatro.app.setupDirectPaymentSheetHost.<anonymous> (FocusActivityPaymentSheetSetup.kt:33)");
                }

                final Composer themeComposer = composer;

                final int updatedFlags = 54;
                final boolean shouldRememberVal = true;

                // The child lambda is remembered under 2006957208, the key the kind-0 branch also
                // uses for its trace event, and is built over the same host with kind 0.
                final ComposableLambda childContent = ComposableLambdaKt.rememberComposableLambda(2006957208,
                    shouldRememberVal, new PaymentSheetHostContent(host, 0), themeComposer, updatedFlags);

                // Wraps the sheet content in the app theme
                AppTheme.wrap(false, (kotlin.jvm.functions.Function2) childContent, themeComposer, 48);

                boolean traceEnding = ComposerKt.isTraceInProgress();
                if (traceEnding) {
                    ComposerKt.traceEventEnd();
                }
            }

            return Unit.INSTANCE;
        }
    }
}
