package app.audio.playback;

import android.os.Binder;

import com.dalsatro.app.audio.AudioEngineService;

/**
 * Gives clients bound in the same process direct access to the service instance.
 */
public final class LocalBinder extends Binder {
    public final AudioEngineService service;

    public LocalBinder(AudioEngineService audioEngineService) {
        this.service = audioEngineService;
    }

    /** The engine of the bound service (AlarmService plays through it). */
    public AudioEngine getAudioEngine() {
        return service.audioEngine;
    }
}
