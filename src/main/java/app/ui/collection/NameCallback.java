/*
 * Callback that passes the slug of the captured category's inner category to a Function1. The slug
 * is read when invoke runs, not when the object is built, and both variant branches do the same.
 */
package app.ui.collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.journey3.CategoryWithStats;

public final class NameCallback implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final CategoryWithStats category;

    public NameCallback(Function1 callback, CategoryWithStats category, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String str = this.category.getCategory().getSlug();
                this.callback.invoke(str);
                return Unit.INSTANCE;
            default:
                String id = this.category.getCategory().getSlug();
                this.callback.invoke(id);
                return Unit.INSTANCE;
        }
    }
}
