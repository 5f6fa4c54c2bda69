/*
 * Delays a callback call until invoke runs. At that point it reads the holder's slug, passes it to
 * the callback and returns Unit. Every kind follows the same steps, so kind does not change the
 * result.
 */
package app.ui.wizard;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class CustomerSheetHostUpdate implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ThemeChipData holder;

    public CustomerSheetHostUpdate(Function1 callback, ThemeChipData holder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The slug is read at invoke time, not at construction, so the callback gets
                // whatever getSlug returns when the action fires.
                String slug = this.holder.getSlug();
                callback.invoke(slug);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String slug = this.holder.getSlug();
                callback.invoke(slug);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String slug = this.holder.getSlug();
                callback.invoke(slug);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
