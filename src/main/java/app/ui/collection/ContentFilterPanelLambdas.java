/*
 * Wraps the filter panel's four static composable bodies once, when the class loads, so that every
 * composition shares the same instances.
 */
package app.ui.collection;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable singleton lambdas of the content filter panel.
public abstract class ContentFilterPanelLambdas {
    public static final ComposableLambda placeholder;
    public static final ComposableLambda searchIcon;
    public static final ComposableLambda clearSearchIcon;
    public static final ComposableLambda label;

    static {
        placeholder = ComposableLambdaKt.composableLambdaInstance(279318608, false, FilterPanelLambdas.placeholder);
        // Keys 1227808337 and -1016234422 match the ones SearchIconLambda and
        // ClearSearchIconLambda pass to traceEventStart, which keeps trace events aligned with
        // their groups.
        searchIcon = ComposableLambdaKt.composableLambdaInstance(1227808337, false, SearchIconLambda.INSTANCE);
        clearSearchIcon = ComposableLambdaKt.composableLambdaInstance(-1016234422, false, ClearSearchIconLambda.INSTANCE);
        label = ComposableLambdaKt.composableLambdaInstance(-69705102, false, FilterPanelLambdas.label);
    }
}
