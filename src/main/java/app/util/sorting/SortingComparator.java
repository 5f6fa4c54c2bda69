/*
 * Supplies one Comparator whose ordering depends on kind: kind 0 chains key selectors into a
 * multi-key order, and kind 1, kind 2 and any other kind pass both operands with the captured
 * receiver to a helper and return its int unchanged.
 */
package app.util.sorting;

import app.alarm.support.MockAssetPackProvider;

import app.core.AppUtils;

import app.player.ui2.CallbackDispatcher;

import com.stripe.android.core.model.CountryUtils;
import com.stripe.android.customersheet.util.CustomerSheetUtilsKt;
import com.stripe.android.paymentsheet.forms.PlaceholderHelper;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Comparator chosen by {@code kind}: kind 0 compares the values of the
 * captured selectors in order and returns the first non-zero result; the
 * other kinds forward to a comparison with the captured receiver.
 */
public final class SortingComparator implements Comparator {
    /**
     * Selects the branch; values other than 0, 1 and 2, negatives included, reach the default.
     */
    public final int kind;
    public final Object target;

    public SortingComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                // Selectors run in array order, each on both operands, and comparison stops at the
                // first non-zero result: if the first selector ties, the second decides, and an
                // empty array or a tie on every selector yields 0. Each selector result must be
                // Comparable or the cast throws.
                Function1[] selectors = (Function1[]) target;
                int result = 0;
                for (Function1 selector : selectors) {
                    result = AppUtils.compareNullable(
                            (Comparable) selector.invoke(first),
                            (Comparable) selector.invoke(second)
                    );
                    if (result != 0) {
                        break;
                    }
                }
                return result;
            }
            case 1:
                return PlaceholderHelper.a(
                        (MockAssetPackProvider) target,
                        first,
                        second
                );
            case 2:
                return CountryUtils.a(
                        (CallbackDispatcher) target,
                        first,
                        second
                );
            default:
                return CustomerSheetUtilsKt.b(
                        (CallbackDispatcher) target,
                        first,
                        second
                );
        }
    }
}
