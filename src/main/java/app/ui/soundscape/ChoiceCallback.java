/*
 * Holds a background music track click whose outcome is fixed at construction, so every run
 * repeats the same call or does nothing.
 */
package app.ui.soundscape;

import app.backgroundmusic.BackgroundMusicTrack;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Passes the item's track id to {@code onTrue} or {@code onFalse} by {@code flag}, unless {@code skip} is set. */
public final class ChoiceCallback implements Function0 {

    public final BackgroundMusicTrack item;

    public final Function1 onTrue;

    public final Function1 onFalse;

    public final boolean skip;

    public final boolean flag;

    public ChoiceCallback(boolean skip, boolean flag, Function1 onTrue, BackgroundMusicTrack item, Function1 onFalse) {
        this.skip = skip;
        this.flag = flag;
        this.onTrue = onTrue;
        this.item = item;
        this.onFalse = onFalse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean skipped = this.skip;
        if (!skipped) {
            // Because flag is final, the same callback is chosen on every run; for example, flag
            // true sends the id to onTrue only.
            Function1 callback = this.flag ? this.onTrue : this.onFalse;
            // The item is read only here, so a null item fails only on a run that is not skipped.
            callback.invoke(this.item.getTrackId());
        }
        return Unit.INSTANCE;
    }
}
