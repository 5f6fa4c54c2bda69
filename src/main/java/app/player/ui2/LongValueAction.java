/*
 * Holds a two-argument callback, a PlayerContent and a long; invoke passes the content and the
 * long to the callback and returns Unit.
 */
package app.player.ui2;

import app.content3.PlayerContent;

/** Invokes a two-argument callback with a bound target and long value. */
public final class LongValueAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 action;
    public final PlayerContent target;
    public final long value;

    public final int kind;

    public LongValueAction(kotlin.jvm.functions.Function2 composableFunction2, PlayerContent content, long j, int i9) {
        this.kind = i9;
        this.action = composableFunction2;
        this.target = content;
        this.value = j;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
        }
        // Long.valueOf boxes the primitive because Function2 accepts only Object arguments.
        this.action.invoke(this.target, Long.valueOf(this.value));
        return kotlin.Unit.INSTANCE;
    }
}
