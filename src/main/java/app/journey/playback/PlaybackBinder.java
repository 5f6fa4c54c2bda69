/*
 * Binder subclass that adds no methods or state of its own.
 */
package app.journey.playback;

import android.os.Binder;

public final class PlaybackBinder extends Binder {
}
