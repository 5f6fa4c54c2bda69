/*
 * Re-invokes a list-driven composable, UnlockLibraryCard or SocialPlatformRow, for the Compose
 * runtime. It passes the captured list and selection callback, and sets bit 0 on the captured
 * flags before updateChangedFlags.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListComposeInvoker implements Function2 {
    public final int kind;

    public final List items;
    public final Function1 onSelect;
    public final int changedFlags;

    /**
     * The constructor takes changedFlags and kind before the list and callback, unlike the field
     * order, so callers must match this argument order.
     */
    public ListComposeInvoker(
            int changedFlags,
            int kind,
            List items,
            Function1 onSelect
    ) {
        this.kind = kind;
        this.items = items;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;

    }

    @Override
    public Object invoke(Object composer, Object intParam) {
        int $changed = this.changedFlags;
        // Kind 0 selects UnlockLibraryCard; every other value, including negatives, selects
        // SocialPlatformRow. The int passed to invoke plays no part in the choice.
        switch (this.kind) {
            case 0: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                SessionSummaryScreenKt.UnlockLibraryCard(this.items, this.onSelect, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
            default: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed |= 1);
                SessionSummaryScreenKt.SocialPlatformRow(this.items, this.onSelect, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
        }
    }
}
