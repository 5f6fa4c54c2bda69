package app.audio4;

import android.util.Log;

import app.audio.spatial.SincResampler;

import java.io.File;

/**
 * Decode an audio file to 48 kHz PCM shorts.
 *
 * OD-S1.2b: Tries reusable codec session first. Falls back to per-segment
 * create/decode/release if the reusable session fails (safety net).
 */
public final class AudioFileDecodeJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String path;
    public final AudioDecoder decoder;
    /**
     * Holds the scope handed to create. It is read only as $this$withContext.
     */
    public Object L$0;

    @Override public final Object invoke(Object scope, Object cont) { return ((AudioFileDecodeJob)create((kotlinx.coroutines.CoroutineScope)scope,(kotlin.coroutines.Continuation)cont)).invokeSuspend(kotlin.Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object obj) {
    try {
    kotlin.coroutines.intrinsics.CoroutineSingletons suspended=kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(obj); { kotlinx.coroutines.CoroutineScope $this$withContext=(kotlinx.coroutines.CoroutineScope)L$0; {
        {
            // A missing file throws here, before both the reusable path and the per-segment
            // fallback.
            if (!new File(path).exists())
                throw new IllegalArgumentException("Audio file not found: ".concat(path));

            // OD-S1.2b: If reusable decoding is disabled, always use per-segment
            if (!decoder.enableTracking) {
                return AudioDecoder.decodeToPcm(decoder, path);
            }

            // OD-S1.2b: Try reusable session, fall back to per-segment on failure
            try {
                String mime=AudioDecoder.findAudioMime(decoder, path);
                if (mime==null) {
                    Log.w("MwAudioDecoder","OD-S1.2b: Could not extract MIME from "+path+" — falling back to per-segment decode");
                    return AudioDecoder.decodeToPcm(decoder, path);
                }

                // A null or closed session is replaced. Each new session is both stored as current
                // and added to openSessions.
                ReusableCodecSession session=decoder.currentSession.get();
                if (session==null||session.closed.get()) {
                    // First decode on this thread, or session was closed — open new session
                    session=new ReusableCodecSession();
                    session.open2(mime);
                    decoder.currentSession.set(session);
                    decoder.openSessions.add(session);
                    String threadName=Thread.currentThread().getName();
                    Integer.valueOf(Log.d("MwAudioDecoder","OD-S1.2b: Opened reusable session for "+mime+" on "+threadName));
                } else {
                    // Reconfigure if MIME changed
                    session.ensureMime(mime);
                }

                PcmAudio raw=session.decode(path);
                // Only reuse is counted: a session's first decode (decodeCount 1) does not
                // increment the shared counter.
                if (session.decodeCount>1) {
                    AudioDecoder.decodeCount.incrementAndGet(); // Track reuse
                }

                // Already at 48 kHz
                if (raw.sampleRate==48000) {
                    return raw;
                }

                Log.w("MwAudioDecoder","OD-S2.1 UNEXPECTED: Resampling "+path+" from "+raw.sampleRate+"Hz -> 48000Hz — content should be 48 kHz");
                decoder.resampleCount.incrementAndGet();

                // Mono uses the sinc resampler; other channel layouts are resampled per channel
                short[] mono = (raw.channelCount == 1) ? new SincResampler().resample(raw.sampleRate, raw.samples).samples : AudioDecoder.resampleChannels(raw.samples,raw.channelCount,raw.sampleRate);
                // Duration in ms is samples * 1000 / (48000 * channels). For example, 96,000
                // interleaved stereo samples give 96,000,000 / 96,000 = 1000 ms.
                return new PcmAudio(mono,48000,raw.channelCount,mono.length*1000L/(48000*raw.channelCount));
            }
            catch (UnpublishedDecodePathException e) {
                // Close the session so a fresh one is opened next call, then rethrow
                decoder.closeCurrentSession();
                throw e;
            }
            catch (Exception ignored) {
                Exception e=ignored;
                // OD-S1.2b: Reusable path failed — close session and fall back to per-segment
                Log.w("MwAudioDecoder","OD-S1.2b: Reusable decode failed, closing session and falling back: "+e.getMessage());
                decoder.closeCurrentSession();
                // The fallback runs after the session is closed. If it throws too, that exception
                // propagates to the caller.
                return AudioDecoder.decodeToPcm(decoder, path);
            }
        }
    } }
    } catch (Throwable undeclared) {
        // Checked exceptions pass through unwrapped rather than being wrapped in RuntimeException.
        throw sneakyThrow(undeclared);
    }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
     * return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public AudioFileDecodeJob(String str, AudioDecoder audioDecoder, kotlin.coroutines.Continuation continuation) { super(2,continuation); this.path = str; this.decoder = audioDecoder; }

    @Override public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation cont) { AudioFileDecodeJob audioFileDecodeJob=new AudioFileDecodeJob(path, decoder,cont); audioFileDecodeJob.L$0=value; return audioFileDecodeJob; }
}
