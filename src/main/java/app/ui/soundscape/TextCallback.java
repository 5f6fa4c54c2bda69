/*
 * Holds a click for an instant-play bed option that sends the option's track id to a callback,
 * with the skip choice fixed at construction.
 */
package app.ui.soundscape;

import kotlin.jvm.functions.Function0;
import app.quickplay.InstantPlayBedOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Passes the source's track id to the callback unless {@code skip} is set. */
public final class TextCallback implements Function0 {

    public final InstantPlayBedOption source;

    public final Function1 callback;

    public final boolean skip;

    public TextCallback(boolean skip, Function1 callback, InstantPlayBedOption source) {
        this.skip = skip;
        this.callback = callback;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean skipped = this.skip;
        // When skip is true nothing is read, so a null source or callback fails only on a run that
        // is not skipped.
        if (!skipped) {
            this.callback.invoke(this.source.getTrackId());
        }
        return Unit.INSTANCE;
    }
}
