/*
 * Continuation for the view model's computeNoveltyScores. The stats source, map, iterator and
 * session record fields give that method a place to keep values between suspensions.
 */
package app.progress.ui;

import app.exposure2.StatsDataSource;
import app.journey3.SessionRecord;
import com.dalsatro.app.progress.ui.JourneyHistoryViewModel;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NoveltyScoresContinuation extends ContinuationImpl {
    public int label;
    public StatsDataSource source;
    public Object savedValue;
    public Map map;
    public Iterator iterator;
    public SessionRecord session;
    public Object result;
    public final JourneyHistoryViewModel this$0;

    public NoveltyScoresContinuation(JourneyHistoryViewModel journeyHistoryViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = journeyHistoryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null here, so on resume the re-entered method gets its inputs only
        // through this continuation and its label.
        return this.this$0.computeNoveltyScores(null, null, this);
    }
}
