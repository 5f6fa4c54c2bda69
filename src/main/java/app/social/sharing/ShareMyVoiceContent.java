/*
 * Composable content for the share-my-voice screen, chosen by kind: any nonzero kind wraps a
 * remembered kind-0 instance in AppTheme, and kind 0 builds the screen itself. The screen body
 * collects the view model's UI state, attaches a lifecycle DisposableEffect and launches
 * PendingPreselectInit once. It then remembers one callable reference per user action, bound to
 * the view model or the fragment, and passes the state and all those callbacks to
 * ShareMyVoiceScreen. Every remembered value lives in its own replace group, and the groups must
 * be entered in the same order on each composition so the composer finds its slots.
 */
package app.social.sharing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import app.theme.AppTheme;
import kotlin.Unit;

import com.dalsatro.app.social.sharing.ShareMyVoiceFragment;
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel;

import kotlin.jvm.functions.Function1;

public final class ShareMyVoiceContent implements Function2 {
    /**
     * Selects the body of invoke: 0 renders the screen, and any other value renders the themed
     * wrapper that hosts a kind-0 instance.
     */
    public final int kind;
    /**
     * Host fragment; it supplies the view model and receives the back, report and recording
     * callbacks.
     */
    public final ShareMyVoiceFragment fragment;

    public ShareMyVoiceContent(ShareMyVoiceFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if (this.kind != 0) {
            int intValue = ((Number) obj2).intValue();
            // The low two bits of the change mask equal 2 when no input changed, and together with
            // a skipping composer the whole group is reused. A mask of 2 skips, while 3 or 0 runs
            // the body.
            if ((intValue & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // The trace calls here are paired: this traceEventStart is closed by the
                // traceEventEnd below, and both sit behind the same check.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1714062274, intValue, -1, "com.dalsatro.app.social.sharing.ShareMyVoiceFragment.onCreateView.<anonymous>.<anonymous> (ShareMyVoiceFragment.kt:74)");
                }
                // The inner lambda is remembered under key -1198136982, the same key its own body
                // passes to traceEventStart, so the composer keeps one composable lambda for this
                // call site across recompositions.
                AppTheme.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1198136982, true, new ShareMyVoiceContent(this.fragment, 0), composer, 54), composer, 48);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
            return Unit.INSTANCE;
        }
        int intValue2 = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        // Same skip rule as the wrapper: mask bits equal to 2 with a skipping composer return Unit
        // without touching any remembered slot.
        if ((intValue2 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return unit;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1198136982, intValue2, -1, "com.dalsatro.app.social.sharing.ShareMyVoiceFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (ShareMyVoiceFragment.kt:75)");
        }
        ShareMyVoiceFragment shareMyVoiceFragment = this.fragment;
        // Subscribes to the view model's uiState while this content is composed. Each new value
        // schedules a recomposition, and the value is read only after the effects are set up.
        State collectAsState = SnapshotStateKt.collectAsState(shareMyVoiceFragment.getViewModel().getUiState(), null, composer, 0, 1);
        LifecycleOwner lifecycleOwner = composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
        // Each startReplaceGroup/endReplaceGroup pair wraps exactly one remembered value. The
        // pairs must stay balanced and in this order, or the composer reads the wrong slot on the
        // next pass.
        composer.startReplaceGroup(-1633490746);
        // Bitwise | rather than || makes both changedInstance calls run, so the composer records
        // the current fragment and owner even when the first already differs.
        boolean changedInstance = composer.changedInstance(shareMyVoiceFragment) | composer.changedInstance(lifecycleOwner);
        Object rememberedValue = composer.rememberedValue();
        // Rebuilds on first composition, when the slot is Empty, or when either recorded instance
        // changed; otherwise the cached handler is reused.
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            Object function1 = new ActionHandler(0, lifecycleOwner, shareMyVoiceFragment);
            composer.updateRememberedValue(function1);
            rememberedValue = function1;
        }
        Function1 function12 = (Function1) rememberedValue;
        composer.endReplaceGroup();
        // Keyed on the owner: a new LifecycleOwner disposes the previous effect result and runs
        // the handler again, and leaving composition disposes it as well.
        EffectsKt.DisposableEffect(lifecycleOwner, function12, composer, 0);
        composer.startReplaceGroup(5004770);
        boolean changedInstance2 = composer.changedInstance(shareMyVoiceFragment);
        Object rememberedValue2 = composer.rememberedValue();
        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            // Created without a continuation; LaunchedEffect calls create with its own, so this
            // instance serves only as a template.
            Object pendingPreselectInit = new PendingPreselectInit(shareMyVoiceFragment, null);
            composer.updateRememberedValue(pendingPreselectInit);
            rememberedValue2 = pendingPreselectInit;
        }
        composer.endReplaceGroup();
        // Keyed on Unit, so the preselection block launches once when this content enters
        // composition and is not restarted by recompositions. A fragment change only replaces the
        // cached template.
        EffectsKt.LaunchedEffect(unit, (Function2) rememberedValue2, composer, 6);
        // Snapshot of the current UI state for this pass; reading it here makes this body
        // recompose on each emission.
        ShareUiState shareUiState = (ShareUiState) collectAsState.getValue();
        ShareMyVoiceViewModel viewModel = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        // Each callback below is cached per receiver instance. A new view model, or a new fragment
        // for fragment-bound callbacks, yields a fresh bound reference, while an unchanged
        // receiver keeps the old one, so ShareMyVoiceScreen sees stable lambdas.
        boolean changedInstance3 = composer.changedInstance(viewModel);
        Object rememberedValue3 = composer.rememberedValue();
        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
            // Bound reference to toggleAffirmation(String), used as the one-argument callback.
            Object actionDispatcher = new ActionDispatcher(1, viewModel, ShareMyVoiceViewModel.class, "toggleAffirmation", "toggleAffirmation(Ljava/lang/String;)V", 0, 0);
            composer.updateRememberedValue(actionDispatcher);
            rememberedValue3 = actionDispatcher;
        }
        KFunction callableReferenceBase = (KFunction) rememberedValue3;
        composer.endReplaceGroup();
        Function1 function13 = (Function1) callableReferenceBase;
        // getViewModel is called once per block, and each block compares against the instance it
        // just received, not the one fetched for toggleAffirmation.
        ShareMyVoiceViewModel viewModel2 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance4 = composer.changedInstance(viewModel2);
        Object rememberedValue4 = composer.rememberedValue();
        if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
            // One-argument reference to setFormat, taking a ShareFormat value.
            Object actionDispatcher2 = new ActionDispatcher(1, viewModel2, ShareMyVoiceViewModel.class, "setFormat", "setFormat(Lcom/dalsatro/app/social/sharing/ShareMyVoiceViewModel$ShareFormat;)V", 0, 1);
            composer.updateRememberedValue(actionDispatcher2);
            rememberedValue4 = actionDispatcher2;
        }
        KFunction callableReferenceBase2 = (KFunction) rememberedValue4;
        composer.endReplaceGroup();
        Function1 function14 = (Function1) callableReferenceBase2;
        ShareMyVoiceViewModel viewModel3 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance5 = composer.changedInstance(viewModel3);
        Object rememberedValue5 = composer.rememberedValue();
        if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
            // Zero-argument methods use ReceiverActionAdapter and become Function0 callbacks;
            // generateExport is the first of these.
            Object receiverActionAdapter = new ReceiverActionAdapter(0, viewModel3, ShareMyVoiceViewModel.class, "generateExport", "generateExport()V", 0, 6);
            composer.updateRememberedValue(receiverActionAdapter);
            rememberedValue5 = receiverActionAdapter;
        }
        KFunction callableReferenceBase3 = (KFunction) rememberedValue5;
        composer.endReplaceGroup();
        Function0 composableFunction0 = (Function0) callableReferenceBase3;
        ShareMyVoiceViewModel viewModel4 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance6 = composer.changedInstance(viewModel4);
        Object rememberedValue6 = composer.rememberedValue();
        if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
            // Reference to shareViaIntent, the second Function0 passed to the screen.
            Object receiverActionAdapter2 = new ReceiverActionAdapter(0, viewModel4, ShareMyVoiceViewModel.class, "shareViaIntent", "shareViaIntent()V", 0, 7);
            composer.updateRememberedValue(receiverActionAdapter2);
            rememberedValue6 = receiverActionAdapter2;
        }
        KFunction callableReferenceBase4 = (KFunction) rememberedValue6;
        composer.endReplaceGroup();
        Function0 composableFunction02 = (Function0) callableReferenceBase4;
        ShareMyVoiceViewModel viewModel5 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance7 = composer.changedInstance(viewModel5);
        Object rememberedValue7 = composer.rememberedValue();
        if (changedInstance7 || rememberedValue7 == Composer.Companion.getEmpty()) {
            // shareToPlatform takes a SocialPlatform argument, so it goes through ActionDispatcher
            // as a Function1.
            Object actionDispatcher3 = new ActionDispatcher(1, viewModel5, ShareMyVoiceViewModel.class, "shareToPlatform", "shareToPlatform(Lcom/dalsatro/app/social/SocialPlatform;)V", 0, 2);
            composer.updateRememberedValue(actionDispatcher3);
            rememberedValue7 = actionDispatcher3;
        }
        KFunction callableReferenceBase5 = (KFunction) rememberedValue7;
        composer.endReplaceGroup();
        Function1 function15 = (Function1) callableReferenceBase5;
        ShareMyVoiceViewModel viewModel6 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance8 = composer.changedInstance(viewModel6);
        Object rememberedValue8 = composer.rememberedValue();
        if (changedInstance8 || rememberedValue8 == Composer.Companion.getEmpty()) {
            // previewRecording takes a recording id string; stopPreview further down is its
            // zero-argument counterpart.
            Object actionDispatcher4 = new ActionDispatcher(1, viewModel6, ShareMyVoiceViewModel.class, "previewRecording", "previewRecording(Ljava/lang/String;)V", 0, 3);
            composer.updateRememberedValue(actionDispatcher4);
            rememberedValue8 = actionDispatcher4;
        }
        KFunction callableReferenceBase6 = (KFunction) rememberedValue8;
        composer.endReplaceGroup();
        Function1 function16 = (Function1) callableReferenceBase6;
        ShareMyVoiceViewModel viewModel7 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance9 = composer.changedInstance(viewModel7);
        Object rememberedValue9 = composer.rememberedValue();
        if (changedInstance9 || rememberedValue9 == Composer.Companion.getEmpty()) {
            // Reference to clearError; it takes no argument, so it becomes a Function0.
            Object receiverActionAdapter3 = new ReceiverActionAdapter(0, viewModel7, ShareMyVoiceViewModel.class, "clearError", "clearError()V", 0, 8);
            composer.updateRememberedValue(receiverActionAdapter3);
            rememberedValue9 = receiverActionAdapter3;
        }
        KFunction callableReferenceBase7 = (KFunction) rememberedValue9;
        composer.endReplaceGroup();
        Function0 composableFunction03 = (Function0) callableReferenceBase7;
        ShareMyVoiceViewModel viewModel8 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance10 = composer.changedInstance(viewModel8);
        Object rememberedValue10 = composer.rememberedValue();
        if (changedInstance10 || rememberedValue10 == Composer.Companion.getEmpty()) {
            Object receiverActionAdapter4 = new ReceiverActionAdapter(0, viewModel8, ShareMyVoiceViewModel.class, "stopPreview", "stopPreview()V", 0, 0);
            composer.updateRememberedValue(receiverActionAdapter4);
            rememberedValue10 = receiverActionAdapter4;
        }
        KFunction callableReferenceBase8 = (KFunction) rememberedValue10;
        composer.endReplaceGroup();
        Function0 composableFunction04 = (Function0) callableReferenceBase8;
        composer.startReplaceGroup(5004770);
        // Keyed on the fragment rather than the view model, because requestMicAndLaunchRecording
        // is a fragment method.
        boolean changedInstance11 = composer.changedInstance(shareMyVoiceFragment);
        Object rememberedValue11 = composer.rememberedValue();
        if (changedInstance11 || rememberedValue11 == Composer.Companion.getEmpty()) {
            Object receiverActionAdapter5 = new ReceiverActionAdapter(0, shareMyVoiceFragment, ShareMyVoiceFragment.class, "requestMicAndLaunchRecording", "requestMicAndLaunchRecording()V", 0, 1);
            composer.updateRememberedValue(receiverActionAdapter5);
            rememberedValue11 = receiverActionAdapter5;
        }
        KFunction callableReferenceBase9 = (KFunction) rememberedValue11;
        composer.endReplaceGroup();
        Function0 composableFunction05 = (Function0) callableReferenceBase9;
        ShareMyVoiceViewModel viewModel9 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance12 = composer.changedInstance(viewModel9);
        Object rememberedValue12 = composer.rememberedValue();
        if (changedInstance12 || rememberedValue12 == Composer.Companion.getEmpty()) {
            // Accepting and dismissing UGC terms are two separate view model callbacks, each
            // cached independently.
            Object receiverActionAdapter6 = new ReceiverActionAdapter(0, viewModel9, ShareMyVoiceViewModel.class, "onAcceptUgcTerms", "onAcceptUgcTerms()V", 0, 2);
            composer.updateRememberedValue(receiverActionAdapter6);
            rememberedValue12 = receiverActionAdapter6;
        }
        KFunction callableReferenceBase10 = (KFunction) rememberedValue12;
        composer.endReplaceGroup();
        Function0 composableFunction06 = (Function0) callableReferenceBase10;
        ShareMyVoiceViewModel viewModel10 = shareMyVoiceFragment.getViewModel();
        composer.startReplaceGroup(5004770);
        boolean changedInstance13 = composer.changedInstance(viewModel10);
        Object rememberedValue13 = composer.rememberedValue();
        if (changedInstance13 || rememberedValue13 == Composer.Companion.getEmpty()) {
            Object receiverActionAdapter7 = new ReceiverActionAdapter(0, viewModel10, ShareMyVoiceViewModel.class, "onDismissUgcTerms", "onDismissUgcTerms()V", 0, 3);
            composer.updateRememberedValue(receiverActionAdapter7);
            rememberedValue13 = receiverActionAdapter7;
        }
        KFunction callableReferenceBase11 = (KFunction) rememberedValue13;
        composer.endReplaceGroup();
        Function0 composableFunction07 = (Function0) callableReferenceBase11;
        composer.startReplaceGroup(5004770);
        // launchContentReport and handleBack both run on the fragment, so their caches depend on
        // the fragment instance only.
        boolean changedInstance14 = composer.changedInstance(shareMyVoiceFragment);
        Object rememberedValue14 = composer.rememberedValue();
        if (changedInstance14 || rememberedValue14 == Composer.Companion.getEmpty()) {
            Object receiverActionAdapter8 = new ReceiverActionAdapter(0, shareMyVoiceFragment, ShareMyVoiceFragment.class, "launchContentReport", "launchContentReport()V", 0, 4);
            composer.updateRememberedValue(receiverActionAdapter8);
            rememberedValue14 = receiverActionAdapter8;
        }
        KFunction callableReferenceBase12 = (KFunction) rememberedValue14;
        composer.endReplaceGroup();
        Function0 composableFunction08 = (Function0) callableReferenceBase12;
        composer.startReplaceGroup(5004770);
        boolean changedInstance15 = composer.changedInstance(shareMyVoiceFragment);
        Object rememberedValue15 = composer.rememberedValue();
        if (changedInstance15 || rememberedValue15 == Composer.Companion.getEmpty()) {
            Object receiverActionAdapter9 = new ReceiverActionAdapter(0, shareMyVoiceFragment, ShareMyVoiceFragment.class, "handleBack", "handleBack()V", 0, 5);
            composer.updateRememberedValue(receiverActionAdapter9);
            rememberedValue15 = receiverActionAdapter9;
        }
        KFunction callableReferenceBase13 = (KFunction) rememberedValue15;
        composer.endReplaceGroup();
        // Callbacks are passed positionally and must follow the parameter order of
        // shareMyVoiceScreen; two Function1 or Function0 values swapped would still
        // compile.
        ShareMyVoiceComponentsKt.ShareMyVoiceScreen(shareUiState, function13, function14, composableFunction0, composableFunction02, function15, function16, composableFunction03, composableFunction04, composableFunction05, composableFunction06, composableFunction07, composableFunction08, (Function0) callableReferenceBase13, composer, 8, 0);
        // Closes the trace section opened before the state was collected.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Returns Unit whether the body ran or was skipped.
        return unit;
    }
}
