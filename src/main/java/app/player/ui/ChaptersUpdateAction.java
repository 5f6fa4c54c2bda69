package app.player.ui;

import app.content3.PlayerContent;
import app.content3.Podcast;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Sets the chapter list from $chapterResult on the view model's chapter flow.
 */
public final class ChaptersUpdateAction extends ArityLambda implements Function2<Object, Object, Object> {
    public final UnifiedPlaybackViewModel this$0;
    public final PlayerContent $chapterResult;

    public ChaptersUpdateAction(UnifiedPlaybackViewModel unifiedPlaybackViewModel, PlayerContent playerContent, Continuation continuation) {
        super(2, continuation);
        this.this$0 = unifiedPlaybackViewModel;
        this.$chapterResult = playerContent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChaptersUpdateAction(this.this$0, this.$chapterResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a fresh copy from create. The body never suspends, so Unit is always returned.
        ChaptersUpdateAction anonymousClass1 = (ChaptersUpdateAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        anonymousClass1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        MutableStateFlow stateFlow = this.this$0._chapters;
        PlayerContent playerContent = this.$chapterResult;
        // Only a Podcast gets placeholder chapters built from its durationMs. Any other content,
        // null included, fails instanceof and clears the list to empty.
        List emptyList = playerContent instanceof Podcast ? this.this$0.generatePlaceholderChapters(((Podcast) playerContent).getDuration()) : EmptyList.INSTANCE;
        stateFlow.setValue(emptyList);
        return Unit.INSTANCE;
    }
}
