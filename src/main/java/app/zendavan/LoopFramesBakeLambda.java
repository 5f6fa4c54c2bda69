/*
 * Suspend lambda that returns the decoded frames of a rendered brand loop for one aspect ratio,
 * duration and slug, caching each successful list in the encoder's frameCache. A cache hit returns
 * at once; a miss renders the video, extracts its frames and stores them. Any failure is logged
 * and becomes a null result. It has no suspension point, so it finishes within one invokeSuspend
 * call.
 */
package app.zendavan;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class LoopFramesBakeLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ShareVideoEncoder baker;
    public final AspectRatio aspect;
    public final int durationSeconds;
    public final String slug;
    public Object scope;

    public LoopFramesBakeLambda(ShareVideoEncoder shareVideoEncoder, AspectRatio aspectRatio, int i, String str, kotlin.coroutines.Continuation c8) {
        super(2, c8);
        this.baker = shareVideoEncoder;
        this.aspect = aspectRatio;
        this.durationSeconds = i;
        this.slug = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation c8) {
        int i = this.durationSeconds;
        String str = this.slug;
        LoopFramesBakeLambda loopFramesLambda = new LoopFramesBakeLambda(this.baker, this.aspect, i, str, c8);
        loopFramesLambda.scope = obj;
        return loopFramesLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoopFramesBakeLambda) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ShareVideoEncoder baker = this.baker;
        baker.getClass();
        AspectRatio aspectRatio = this.aspect;
        // For STORIES_9_16, 15 seconds and slug rain the key is STORIES_9_16_15_rain, so a change
        // in any of the three inputs misses the cache.
        String key = aspectRatio.name() + "_" + this.durationSeconds + "_" + this.slug;
        LinkedHashMap linkedHashMap = baker.frameCache;
        List list = (List) linkedHashMap.get(key);
        if (list != null) {
            return list;
        }
        Object result;
        try {
            // Passes true as the last renderVideo argument, unlike the prebake, which passes
            // false.
            ArrayList list2 = ShareVideoEncoder.extractFrames(baker, baker.renderVideo(aspectRatio, this.durationSeconds, this.slug, true));
            if (list2.isEmpty()) {
                throw new IllegalStateException("decoded 0 brand-loop frames");
            }
            // Only a non-empty list reaches the cache, so a failed bake is tried again on the next
            // call.
            linkedHashMap.put(key, list2);
            list2.size();
            result = list2;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        // Pulls the exception out of a failure result so it can be logged before the result turns
        // into null.
        Throwable th = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (th != null) {
            Log.w("SAV.ZendaVanBaker", "loopFrames: bake/decode failed, compositor will fall back", th);
        }
        // a failed bake yields null so the caller can fall back
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        return result;
    }
}
