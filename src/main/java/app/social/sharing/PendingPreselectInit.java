/*
 * Coroutine body run by the share screen's LaunchedEffect. It reads the pending recording id,
 * preview flag and affirmation id held statically on ShareMyVoiceFragment, resets all three, and
 * passes them to the view model's initialize. It finishes without suspending and returns Unit.
 */
package app.social.sharing;

import kotlin.coroutines.Continuation;
import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.util2.AppHelpers;

import com.dalsatro.app.social.sharing.ShareMyVoiceFragment;

public final class PendingPreselectInit extends ArityLambda implements Function2<Object, Object, Object> {
    public final ShareMyVoiceFragment fragment;

    public PendingPreselectInit(ShareMyVoiceFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same fragment, so continuation state is
        // never shared between runs.
        return new PendingPreselectInit(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingPreselectInit) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // Takes the pending preselection once, clears it and hands it to the view model.
        String str = ShareMyVoiceFragment.getPendingPreselectRecordingId();
        ShareMyVoiceFragment.setPendingPreselectRecordingId(null);
        boolean z = ShareMyVoiceFragment.getPendingPreviewShare();
        String str2 = ShareMyVoiceFragment.getPendingPreselectAffirmationId();
        ShareMyVoiceFragment.setPendingPreviewShare(false);
        ShareMyVoiceFragment.setPendingPreselectAffirmationId(null);
        // The second argument is true when either id is present. Recording "a" with no affirmation
        // gives initialize("a", true, flag, null), while both ids null give initialize(null,
        // false, flag, null).
        this.fragment.getViewModel().initialize(str, str != null || str2 != null, z, str2);
        return Unit.INSTANCE;
    }
}
