/*
 * Nested-scroll connection that claims all vertical scroll and fling velocity left over after its
 * children. Pre-scroll and pre-fling keep the interface defaults.
 */
package app.alarm.ui;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

public final class FlingPassThroughConnection implements NestedScrollConnection {
    // Consumes the remaining vertical scroll.
    @Override
    public final long onPostScroll_DzOQY0M(long consumed, long available, int source) {
        // The x part is reported as 0, so only horizontal leftovers can reach the parent. For
        // example, available (12, -30) returns (0, -30).
        return OffsetKt.Offset(0.0f, Offset.getY_impl(available));
    }

    // Consumes the remaining fling velocity.
    @Override
    public final Object onPostFling_RZ2iAVY(long consumed, long available, Continuation continuation) {
        // Returns at once without suspending. The velocity is boxed because the method returns
        // Object.
        return Velocity.box_impl(available);
    }
}
