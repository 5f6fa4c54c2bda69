/*
 * Holds the arguments of one exitOfferDialog call and, when invoked with a composer, calls
 * exitOfferDialog again with them in the same order. The four flags, five actions, text and
 * onSelected callback are only stored and forwarded; the two int words are refreshed before the
 * call.
 */
package app.quickplay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class ScreenContentWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 action1;
    public final kotlin.jvm.functions.Function0 action2;
    public final kotlin.jvm.functions.Function0 action3;
    public final kotlin.jvm.functions.Function0 action4;
    public final kotlin.jvm.functions.Function0 action5;
    public final int changed;
    /**
     * The second int word, filled from the constructor's last parameter and passed last to
     * exitOfferDialog.
     */
    public final int defaults;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final Function1 onSelected;
    public final String text;

    /**
     * action5 comes after text and onSelected rather than with the other actions, and the call in
     * invoke keeps that position.
     */
    public ScreenContentWrapper(
            boolean flag1,
            boolean flag2,
            boolean flag3,
            boolean flag4,
            kotlin.jvm.functions.Function0 action1,
            kotlin.jvm.functions.Function0 action2,
            kotlin.jvm.functions.Function0 action3,
            kotlin.jvm.functions.Function0 action4,
            String text,
            Function1 onSelected,
            kotlin.jvm.functions.Function0 action5,
            int changed,
            int i) {
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.text = text;
        this.onSelected = onSelected;
        this.action5 = action5;
        this.changed = changed;
        this.defaults = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        // The first word is ORed with 1 (2 becomes 3) before updateChangedFlags, and the incoming
        // Integer is ignored.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The second word passes through updateChangedFlags without that bit being added.
        int i = RecomposeScopeImplKt.updateChangedFlags(defaults);
        QuickPlayComposeKt.exitOfferDialog(
                flag1,
                flag2,
                flag3,
                flag4,
                action1,
                action2,
                action3,
                action4,
                text,
                onSelected,
                action5,
                it,
                $changed,
                i);
        return kotlin.Unit.INSTANCE;
    }
}
