package app.audio.playback;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.util.Timer;

import I7.z_2;
import M7.c_2;
import N7.a_2;
import O7.j_2;
import X7.d_2;
import Z7.b_2;
import app.coroutine.scope.A_2;

/**
 * Coroutine that plays an alarm file for a short preview and returns whether playback started.
 */
public final class AlarmFilePreviewCoroutine extends j_2 implements d_2 {
    public final String filePath;
    public final AlarmSoundPreview preview;

    public AlarmFilePreviewCoroutine(AlarmSoundPreview preview, String str, c_2 continuation) {
        super(2, continuation);
        this.preview = preview;
        this.filePath = str;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        return new AlarmFilePreviewCoroutine(this.preview, this.filePath, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance, so no state carries over between runs.
        AlarmFilePreviewCoroutine create = (AlarmFilePreviewCoroutine) create((A_2) obj, (c_2) obj2);
        z_2 unit = z_2.a;
        return create.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.J(obj);
        // Stopping first ensures at most one preview player is active.
        this.preview.stop();
        try {
            // A missing file returns FALSE without creating a player.
            if (!new File(this.filePath).exists()) {
                Log.w("AlarmSoundPreview", "Preview file missing: " + this.filePath);
                return Boolean.FALSE;
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Usage 4 is USAGE_ALARM and content type 4 is CONTENT_TYPE_SONIFICATION, so the sound
            // follows the alarm stream.
            AudioAttributes build = new AudioAttributes.Builder().setUsage(4).setContentType(4).build();
            mediaPlayer.setAudioAttributes(build);
            mediaPlayer.setDataSource(this.filePath);
            // prepare is synchronous and blocks this coroutine until the file is decoded.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // State is stored only after start succeeds, so a failure leaves the preview stopped.
            this.preview.isPlaying = true;
            this.preview.player = mediaPlayer;
            Timer timer = new Timer();
            // The preview stops itself after 3000 ms.
            timer.schedule(new SoundPreviewStopTask(this.preview, 0), 3000);
            this.preview.fadeTimer = timer;
            return Boolean.TRUE;
        } catch (Exception e) {
            Log.e("AlarmSoundPreview", "Failed to preview alarm file", e);
            return Boolean.FALSE;
        }
    }
}
