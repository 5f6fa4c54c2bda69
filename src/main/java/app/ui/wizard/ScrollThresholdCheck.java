/*
 * A callback over a captured ScrollState. With classId 0 it reports whether the scroll offset, in
 * pixels, is past 600; any other classId returns the result of a bottom-sheet helper. The
 * comparison is strict: at exactly 600 it gives false, and at 601 it gives true.
 */
package app.ui.wizard;

import androidx.compose.foundation.ScrollState;

import com.stripe.android.common.ui.BottomSheetScaffoldKt;

import kotlin.jvm.functions.Function0;

public final class ScrollThresholdCheck implements Function0 {
    public final int $r8$classId;
    public final ScrollState $scrollState;

    public ScrollThresholdCheck(ScrollState scrollState, int classId) {
        this.$r8$classId = classId;
        this.$scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return Boolean.valueOf(this.$scrollState.getValue() > 600);
            default:
                return BottomSheetScaffoldKt.b(this.$scrollState);
        }
    }
}
