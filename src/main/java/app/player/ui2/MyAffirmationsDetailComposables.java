/*
 * Holds four untracked composable lambda singletons for the detail screen's back, search, clear
 * and more-options icons. Each key equals the trace key inside its body class.
 */
package app.player.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MyAffirmationsDetailComposables {
    public static final ComposableLambda backIcon = ComposableLambdaKt.composableLambdaInstance(546632155, false, MyAffirmationsBackIcon.INSTANCE);
    public static final ComposableLambda searchIcon = ComposableLambdaKt.composableLambdaInstance(468786634, false, MyAffirmationsSearchIcon.INSTANCE);
    public static final ComposableLambda clearIcon = ComposableLambdaKt.composableLambdaInstance(1086324355, false, MyAffirmationsClearIcon.INSTANCE);
    public static final ComposableLambda moreVertIcon = ComposableLambdaKt.composableLambdaInstance(656037928, false, MyAffirmationsMoreVertIcon.INSTANCE);
}
