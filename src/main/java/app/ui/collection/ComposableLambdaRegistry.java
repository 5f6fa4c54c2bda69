package app.ui.collection;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable singleton lambdas, keyed by their Compose group keys.
public abstract class ComposableLambdaRegistry {
    /**
     * Each lambda is built once in static init and shared by every caller. Keys must stay distinct
     * within this set. The false argument creates the instance untracked.
     */
    public static final ComposableLambda headerTitle = ComposableLambdaKt.composableLambdaInstance(2068243180, false, HeaderTitleLambda.INSTANCE);
    public static final ComposableLambda headerSubtitle = ComposableLambdaKt.composableLambdaInstance(685207798, false, HeaderSubtitleLambda.INSTANCE);
    public static final ComposableLambda headerAction = ComposableLambdaKt.composableLambdaInstance(-2030097014, false, HeaderActionLambda.INSTANCE);
    public static final ComposableLambda sectionHeader = ComposableLambdaKt.composableLambdaInstance(136512700, false, CollectionLambdas.sectionHeader);
    public static final ComposableLambda enableAllButtonLabel = ComposableLambdaKt.composableLambdaInstance(-1999734747, false, EnableAllButtonLabel.INSTANCE);
    public static final ComposableLambda disableAllButtonLabel = ComposableLambdaKt.composableLambdaInstance(-383634706, false, DisableAllButtonLabel.INSTANCE);
    public static final ComposableLambda loadingItem = ComposableLambdaKt.composableLambdaInstance(-1745045358, false, LoadingItem.INSTANCE);
    public static final ComposableLambda emptyStateItem = ComposableLambdaKt.composableLambdaInstance(-182802191, false, EmptyStateItem.INSTANCE);
    public static final ComposableLambda spacerItem = ComposableLambdaKt.composableLambdaInstance(-733637644, false, SpacerItem.INSTANCE);
}
