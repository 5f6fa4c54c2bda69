package app.ui.collection;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable singleton lambdas, keyed by their Compose group keys.
public abstract class ComposableLambdaRegistry {
    /**
     * Each lambda is built once in static init and shared by every caller. Keys must stay distinct
     * within this set. The false argument creates the instance untracked.
     */
    public static final ComposableLambda enableAllButtonLabel = ComposableLambdaKt.composableLambdaInstance(-1999734747, false, EnableAllButtonLabelKt.EnableAllButtonLabel);
    public static final ComposableLambda disableAllButtonLabel = ComposableLambdaKt.composableLambdaInstance(-383634706, false, DisableAllButtonLabelKt.DisableAllButtonLabel);
    public static final ComposableLambda loadingItem = ComposableLambdaKt.composableLambdaInstance(-1745045358, false, LoadingItemKt.LoadingItem);
    public static final ComposableLambda emptyStateItem = ComposableLambdaKt.composableLambdaInstance(-182802191, false, EmptyStateItemKt.EmptyStateItem);
    public static final ComposableLambda spacerItem = ComposableLambdaKt.composableLambdaInstance(-733637644, false, SpacerItemKt.SpacerItem);
    /** The detail screen's back arrow (IconButtonContent's icon); the key is BackIcon's trace key. */
    public static final kotlin.jvm.functions.Function2 navigationIcon = ComposableLambdaKt.composableLambdaInstance(685207798, false, BackIcon.instance);
}
