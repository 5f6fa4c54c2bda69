/*
 * Plays a short alarm-sound preview from a file path as the body of a coroutine. invoke builds a
 * fresh copy bound to the given continuation and runs invokeSuspend, which never suspends and
 * returns Boolean.TRUE or Boolean.FALSE. The shared AlarmSoundPreview is stopped first, the file
 * is checked, and a new MediaPlayer plays it. The preview's player and playing flag are set only
 * after start succeeds. A Timer then runs SoundPreviewStopTask with kind 0 after 3000 ms, and that
 * task calls preview.stop() again.
 */
package app.audio.playback;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.util.Timer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class AlarmFilePreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String filePath;
    public final AlarmSoundPreview preview;

    public AlarmFilePreviewCoroutine(AlarmSoundPreview preview, String str, Continuation continuation) {
        super(2, continuation);
        this.preview = preview;
        this.filePath = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AlarmFilePreviewCoroutine(this.preview, this.filePath, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores the scope argument; only the continuation, the preview and the path carry
        // over into the new instance.
        AlarmFilePreviewCoroutine create = (AlarmFilePreviewCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        return create.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any player is touched.
        ResultKt.throwOnFailure(obj);
        this.preview.stop();
        MediaPlayer mediaPlayer = null;
        try {
            // A missing file returns FALSE before any MediaPlayer exists, so there is nothing to
            // release on this path.
            if (!new File(this.filePath).exists()) {
                Log.w("AlarmSoundPreview", "Preview file missing: " + this.filePath);
                return Boolean.FALSE;
            }
            mediaPlayer = new MediaPlayer();
            AudioAttributes build = new AudioAttributes.Builder().setUsage(4).setContentType(4).build();
            // MediaPlayer applies audio attributes only when they are set before prepare, so this
            // call must stay ahead of setDataSource and prepare.
            mediaPlayer.setAudioAttributes(build);
            mediaPlayer.setDataSource(this.filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The preview's state is written only after start() returns, so if prepare or start
            // throws, the preview holds no reference to this player.
            this.preview.isPlaying = true;
            this.preview.player = mediaPlayer;
            Timer timer = new Timer();
            timer.schedule(new SoundPreviewStopTask(this.preview, 0), 3000);
            this.preview.fadeTimer = timer;
            return Boolean.TRUE;
        } catch (Exception e) {
            Log.e("AlarmSoundPreview", "Failed to preview alarm file", e);
            // The player is released only when the preview does not already hold it; once
            // assigned, the preview owns it.
            if (mediaPlayer != null && this.preview.player != mediaPlayer) {
                mediaPlayer.release();
            }
            return Boolean.FALSE;
        }
    }
}
