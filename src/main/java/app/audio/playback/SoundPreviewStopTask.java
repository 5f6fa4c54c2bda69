/*
 * Stops an AlarmSoundPreview when a Timer fires, and is scheduled 3000 ms after a preview starts
 * playing.
 */
package app.audio.playback;

import java.util.TimerTask;

public final class SoundPreviewStopTask extends TimerTask {
    // 0 when scheduled by the file preview, 1 by the resource preview
    public final int kind;
    public final AlarmSoundPreview preview;

    public SoundPreviewStopTask(AlarmSoundPreview preview, int kind) {
    	this.kind = kind;
        this.preview = preview;
    }

    @Override
    public final void run() {
    	// Both branches call preview.stop(); kind only records which preview path scheduled the
    	// task. A Timer runs this on its own background thread, not the thread that started
    	// playback.
    	switch (this.kind) {
    	case 0:
    		this.preview.stop();
            return;
            
        default:
    		this.preview.stop();
            return;
    }
    }
}
