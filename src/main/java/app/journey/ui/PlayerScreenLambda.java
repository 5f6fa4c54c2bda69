/*
 * Replays one call to JourneyHomeScreenKt.instantPlaySection. The constructor captures every
 * argument of that call together with its two changed-flag words. When invoked with a Composer, it
 * calls instantPlaySection again with the same values and ignores its second argument. All fields
 * are final, so every replay uses the values captured at construction, not newer ones.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenLambda implements Function2 {
    public final String text;
    public final String secondaryText;
    public final List items;
    public final boolean flag;
    public final List otherItems;
    public final Long value;
    public final boolean otherFlag;
    public final Function0 action;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function1 callback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final int changed;
    public final int changed1;

    public PlayerScreenLambda(String text, String secondaryText, List items, boolean flag, List otherItems, Long value, boolean otherFlag, Function0 action, Function0 secondAction, Function0 thirdAction, Function1 callback, Function1 secondCallback, Function1 thirdCallback, int changed, int changed1) {
        this.text = text;
        this.secondaryText = secondaryText;
        this.items = items;
        this.flag = flag;
        this.otherItems = otherItems;
        this.value = value;
        this.otherFlag = otherFlag;
        this.action = action;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // OR-ing 1 sets the lowest bit of the first flags word, which Compose reads as a forced
        // call, so the replay is not skipped; the second word gets no forced bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        JourneyHomeScreenKt.instantPlaySection(text, secondaryText, items, flag, otherItems, value, otherFlag, action, secondAction, thirdAction, callback, secondCallback, thirdCallback, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
