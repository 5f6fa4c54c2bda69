/*
 * Coroutine body that brings up and tears down an audio/opus decoder for a mono 48 kHz format.
 * Only the caller that wins the compareAndSet on AudioDecoder.initialized does any work. The flag
 * is set before the attempt, so a prewarm that fails is never tried again. Configure or start
 * errors are logged with the elapsed milliseconds; stop and release errors are dropped silently.
 */
package app.audio4;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * OD-S1.2c: Pre-warms the Opus decoder once per process.
 *
 * Creates a MediaCodec "audio/opus" decoder, configures it with stub OpusHead
 * headers, starts it, then stops and releases it. Failures are logged and ignored.
 *
 * Guarded by an atomic flag so it runs only once.
 */
public final class OpusDecoderPrewarmer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Runs the body and returns Unit, whatever invokeSuspend returns.
     */
    @Override public final Object invoke(Object scope, Object cont) { OpusDecoderPrewarmer prewarmer=(OpusDecoderPrewarmer)create((kotlinx.coroutines.CoroutineScope)scope,(kotlin.coroutines.Continuation)cont); kotlin.Unit unit=kotlin.Unit.INSTANCE; prewarmer.invokeSuspend(unit); return unit; }
    @Override public final Object invokeSuspend(Object obj) {
    kotlin.coroutines.intrinsics.CoroutineSingletons suspended=kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(obj); { AtomicInteger prewarmCounter=AudioDecoder.prewarmCounter;
        if (AudioDecoder.initialized.compareAndSet(false,true)) {
            long prewarmStart=System.currentTimeMillis();
            MediaCodec codec=null;
            try {
                codec=MediaCodec.createDecoderByType("audio/opus");
                MediaFormat fmt=MediaFormat.createAudioFormat("audio/opus",48000,1);

                // Set stub OpusHead csd-0 (19-byte minimum)
                byte[] stubHead=new byte[]{79,112,117,115,72,101,97,100,1,1,56,1,-128,-69,0,0,0,0,0};
                // csd-0 wraps the header array directly. csd-1 and csd-2 get separate duplicates
                // of one 8-byte native-order buffer, so each has its own position over the shared
                // content.
                fmt.setByteBuffer("csd-0",ByteBuffer.wrap(stubHead));
                ByteBuffer csdZero=ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
                fmt.setByteBuffer("csd-1",csdZero.duplicate());
                fmt.setByteBuffer("csd-2",csdZero.duplicate());

                // Configured with no surface, no crypto and flags 0, which is decoder mode, then
                // started.
                codec.configure(fmt,null,null,0);
                codec.start();
                long elapsed=System.currentTimeMillis()-prewarmStart;
            }
            catch (Throwable ignored) {
                Throwable it=ignored;
                Log.w("MwAudioDecoder","OD-S1.2c X1: prewarmDecoder(audio/opus) failed after "+(System.currentTimeMillis()-prewarmStart)+"ms (best-effort, ignoring): "+it.getMessage());
            }
            finally {
                // stop and release each have their own guard, so a failing stop still lets release
                // run. codec is still null only when createDecoderByType itself failed.
                if (codec!=null) {
                    try {
                        codec.stop();
                    }
                    catch (Throwable ignored2) {
                        Throwable th=ignored2;
                    }
                }
                if (codec!=null) {
                    try {
                        codec.release();
                    }
                    catch (Throwable ignored3) {
                        Throwable th2=ignored3;
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
    }

    public OpusDecoderPrewarmer(int arity, kotlin.coroutines.Continuation continuation) { super(arity,continuation); }

    /**
     * Ignores the scope value and always builds a fresh instance with arity 2.
     */
    @Override public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation cont) { return new OpusDecoderPrewarmer(2,cont); }
}
