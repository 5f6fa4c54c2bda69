package app.player.ui;

import android.util.Log;

import com.dalsatro.app.player.PlayerViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Starts the four content loaders side by side in the scope handed to create.
 */
public final class PrefetchAllAction extends ArityLambda implements Function2 {
    public Object L$0;
    public final PlayerViewModel this$0;

    public PrefetchAllAction(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PrefetchAllAction prefetchAllAction = new PrefetchAllAction(this.this$0, continuation);
        // L$0 keeps the scope that invokeSuspend later launches into.
        prefetchAllAction.L$0 = obj;
        return prefetchAllAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrefetchAllAction prefetchAllAction = (PrefetchAllAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        prefetchAllAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerViewModel playerViewModel = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // launch returns without waiting, so this catch sees only failures while launching, never
        // errors inside a loader.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Default mask 3 leaves context and start at their defaults. The loaders run
            // concurrently, in no fixed order.
            BuildersKt.launch$default(coroutineScope, null, null, new LoadAffirmationsTask(playerViewModel, null), 3, null);
            BuildersKt.launch$default(coroutineScope, null, null, new LoadRemindersTask(playerViewModel, null), 3, null);
            BuildersKt.launch$default(coroutineScope, null, null, new LoadVoiceNotesTask(playerViewModel, null), 3, null);
            BuildersKt.launch$default(coroutineScope, null, null, new LoadPodcastsTask(playerViewModel, null), 3, null);
            System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("PlayerViewModel", "Error during prefetch", e);
        }
        return Unit.INSTANCE;
    }
}
