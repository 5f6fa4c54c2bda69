/*
 * Coroutine body that blends one nugget. The request Triple supplies the nugget index, the
 * conscious path and the subliminal path. The result is the byte array from
 * AudioProcessor.mixSoftClip, or null when the nugget is skipped: the conscious file is missing or
 * empty, it starts with the OGG magic, or reading or mixing throws. A missing or unreadable
 * subliminal file only turns the blend into a conscious-only mix.
 */
package app.audio4;

import android.util.Log;

import java.io.File;

// =============================================================================
// NuggetBlendWriter — pure audio blend.
//
// Given nugget index + conscious/subliminal paths, reads both files,
// mixes with soft-clip, and returns the blended PCM bytes.
//
// No state mutation. No player control. No file I/O beyond reading.
// =============================================================================

public final class NuggetBlendWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AudioProcessor writer;
    /**
     * Holds (Number index, String conscious path, String subliminal path). The casts run outside
     * the try, so a wrong element type throws ClassCastException to the caller instead of yielding
     * null.
     */
    public final kotlin.Triple request;

    @Override public final Object invoke(Object scope, Object cont) { return ((NuggetBlendWriter)create((kotlinx.coroutines.CoroutineScope)scope,(kotlin.coroutines.Continuation)cont)).invokeSuspend(kotlin.Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object obj) {
    kotlin.coroutines.intrinsics.CoroutineSingletons suspended=kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(obj); { kotlin.Triple __env__=request; int nuggetIndex=((Number)__env__.getFirst()).intValue(); AudioProcessor writer=this.writer; String consciousPath=(String)__env__.getSecond(); String subliminalPath=(String)__env__.getThird();
        // Each buffer stays null unless its step succeeds. Only mixedBytes is returned, so null is
        // the caller's signal that the nugget was skipped.
        byte[] consciousBytes=null;
        byte[] subliminalBytes=null;
        byte[] mixedBytes=null;

        try {
            File file=new File(consciousPath);
            // A zero-length file is handled like a missing one, so an empty cache entry is skipped
            // rather than mixed.
            if (!file.exists()||file.length()==0L) {
                Log.w("MwNuggetBlendWriter","Nugget "+nuggetIndex+": conscious file missing or empty: "+consciousPath+" — skipping");
            } else {
                consciousBytes=kotlin.io.FilesKt.readBytes(file);
                // Reject OGG container bytes ("OggS" magic): the blend writer expects
                // raw 16-bit LE PCM, so the nugget is aborted instead of writing a
                // corrupt blend.
                boolean looksLikeOgg=consciousBytes.length>=4&&consciousBytes[0]==79&&consciousBytes[1]==103&&consciousBytes[2]==103&&consciousBytes[3]==83; // ASCII 'S'
                if (looksLikeOgg) {
                    Log.e("MwNuggetBlendWriter","Nugget "+nuggetIndex+": conscious file appears to be an OGG container, not raw PCM. Blend writer expects raw 16-bit LE PCM in the nugget cache. Aborting nugget — saved blend would be corrupt. Path: "+consciousPath);
                } else {
                    // Subliminal is optional
                    try {
                        File subFile=new File(subliminalPath);
                        // A missing or empty subliminal file leaves subliminalBytes null, and that
                        // null is passed straight to mixSoftClip.
                        if (subFile.exists()&&subFile.length()>0L) {
                            subliminalBytes=kotlin.io.FilesKt.readBytes(subFile);
                        }
                    }
                    catch (Exception ignored) {
                        Exception e=ignored;
                        Log.w("MwNuggetBlendWriter","Nugget "+nuggetIndex+": subliminal read failed — conscious only",(Throwable)e);
                    }
                    // Mix with soft-clip
                    mixedBytes=writer.mixSoftClip(consciousBytes,subliminalBytes);
                    AudioProcessor.findPeak(mixedBytes);
                }
            }
        }
        catch (Exception ignored) {
            Exception e=ignored;
            Log.w("MwNuggetBlendWriter","Failed to read nugget "+nuggetIndex+" — skipping",(Throwable)e);
        }
        return mixedBytes;
    }
    }

    public NuggetBlendWriter(AudioProcessor writer, kotlin.Triple request, kotlin.coroutines.Continuation cont) { super(2,cont); this.writer=writer; this.request=request; }

    /**
     * The scope value is ignored; the new instance reuses the same writer and request.
     */
    @Override public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation cont) { return new NuggetBlendWriter(writer,request,cont); }

}
