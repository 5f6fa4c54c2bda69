/*
 * No-argument callback that passes the held sound model's key to the held one-argument function.
 * All four kind branches do the same thing, so kind does not change the result.
 */
package app.alarm.ui;

import kotlin.jvm.functions.Function0;
import alarm.ui.AlarmSoundUiModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {
    public StringCallback(Function1 function1, AlarmSoundUiModel dependency, int kind) {
        this.kind = kind;
        this.onString = function1;
        this.holder = dependency;

    }

    public final int kind;
    public final Function1 onString;
    public final AlarmSoundUiModel holder;

    @Override
    public final Object invoke() {
        switch (this.kind) {

            case 0:
                // The key is read when the callback runs, not at construction. The value passed is
                // whatever getKey returns at that moment.
                String str = this.holder.getKey();
                this.onString.invoke(str);
                return Unit.INSTANCE;
            case 1:
                str = this.holder.getKey();
                this.onString.invoke(str);
                return Unit.INSTANCE;
            case 2:
                str = this.holder.getKey();
                this.onString.invoke(str);
                return Unit.INSTANCE;
            default:
                str = this.holder.getKey();
                this.onString.invoke(str);
                return Unit.INSTANCE;

        }

    }

}
