/*
 * Suspend lambda that renders a 15-second background video for every slug in both the STORIES_9_16
 * and FEED_1_1 aspect ratios, going slug by slug with the two aspects inside. A failed render is
 * logged and skipped, so one bad slug does not stop the rest, and the rendered results are not
 * kept here. It returns the value of the final debug log call.
 */
package app.zendavan;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class PrebakeShareBackgroundsLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final List slugs;
    public final ShareVideoEncoder baker;
    public Object scope;

    public PrebakeShareBackgroundsLambda(List list, ShareVideoEncoder shareVideoEncoder, kotlin.coroutines.Continuation c8) {
        super(2, c8);
        this.slugs = list;
        this.baker = shareVideoEncoder;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation c8) {
        PrebakeShareBackgroundsLambda prebakeLambda = new PrebakeShareBackgroundsLambda(this.slugs, this.baker, c8);
        prebakeLambda.scope = obj;
        return prebakeLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrebakeShareBackgroundsLambda) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        List aspects = kotlin.collections.CollectionsKt.listOf(new AspectRatio[]{AspectRatio.STORIES_9_16, AspectRatio.FEED_1_1});
        List list = this.slugs;
        // The total render count, for example 3 slugs times 2 aspects gives 6.
        int size = list.size() * aspects.size();
        list.size();
        int i = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Iterator it2 = aspects.iterator();
            while (it2.hasNext()) {
                AspectRatio aspectRatio = (AspectRatio) it2.next();
                ShareVideoEncoder baker = this.baker;
                Object result;
                try {
                    // Passes false as the last renderVideo argument, unlike the loop-frame bake,
                    // which passes true.
                    result = baker.renderVideo(aspectRatio, 15, str, false);
                } catch (Throwable e) {
                    // Catching Throwable wraps any error in a failure result, which is then only
                    // logged.
                    result = kotlin.ResultKt.createFailure(e);
                }
                Throwable th = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                if (th != null) {
                    Log.w("SAV.ZendaVanBaker", "prebakeShareBackgrounds: failed slug=" + str + " aspect=" + aspectRatio, th);
                }
                i++;
                int i2 = i % 6;
            }
        }
        // The returned Integer is the return value of Log.d, not a count of renders.
        return Integer.valueOf(Log.d("SAV.ZendaVanBaker", "prebakeShareBackgrounds: complete"));
    }
}
