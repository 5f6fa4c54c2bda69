/*
 * Holds four composable lambda singletons, built once when the class is initialised. The false
 * argument creates each one untracked.
 */
package app.player.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FullScreenPlayerComposables {
    public static final ComposableLambda collapseIcon = ComposableLambdaKt.composableLambdaInstance(1970219582, false, FullScreenCollapseIcon.INSTANCE);
    public static final ComposableLambda closeIcon = ComposableLambdaKt.composableLambdaInstance(-810870297, false, FullScreenCloseIcon.INSTANCE);
    /**
     * The body is the content taken from SpacerItemLambda rather than a class defined in this
     * package.
     */
    public static final ComposableLambda fullScreenPanel = ComposableLambdaKt.composableLambdaInstance(-848243591, false, SpacerItemLambda.INSTANCE.getContent());
    /**
     * Passes the composer and changed flags through unchanged to PlayerPreviewContent.
     */
    public static final ComposableLambda fullScreenHeader = ComposableLambdaKt.composableLambdaInstance(64419218, false, (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (composer, changed) -> {
        PlayerPreviewContent.INSTANCE.invoke(composer, changed);
        return kotlin.Unit.INSTANCE;
    });
}
