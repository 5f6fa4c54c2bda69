package app.preferences.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds one shared ComposableLambda per fixed piece of the recordings screens, built once when the
 * class initializes.
 */
public abstract class ComposableLambdas3 {
    public static final ComposableLambda myRecordingsTitleLambda;
    public static final ComposableLambda backIconLambda;
    public static final ComposableLambda recoverIconLambda;
    public static final ComposableLambda snackbarLambda;
    public static final ComposableLambda deleteButtonLambda;
    public static final ComposableLambda cancelButtonLambda;
    public static final ComposableLambda searchIconLambda;
    public static final ComposableLambda clearSearchIconLambda;
    public static final ComposableLambda deleteIconLambda;

    static {
        // Each key must equal the one its block passes to traceEventStart and be unique in this
        // list. false creates the lambda untracked, as the wrapped block never changes.
        myRecordingsTitleLambda = ComposableLambdaKt.composableLambdaInstance(1214306111, false, MyRecordingsTitle.INSTANCE);
        backIconLambda = ComposableLambdaKt.composableLambdaInstance(160136128, false, BackIcon.INSTANCE);
        recoverIconLambda = ComposableLambdaKt.composableLambdaInstance(-1642829743, false, RecoverIconLambda.INSTANCE);
        // Reading fields of ComposableLambdas here initializes that class first. A cycle back
        // into this class would see these fields still null.
        snackbarLambda = ComposableLambdaKt.composableLambdaInstance(-94934574, false, ComposableLambdas.recordingsSnackbarLambda);
        deleteButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1705284474, false, ComposableLambdas.deleteButtonLambda);
        cancelButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1713283448, false, ComposableLambdas.cancelButtonLambda);
        searchIconLambda = ComposableLambdaKt.composableLambdaInstance(349476563, false, SearchIcon.INSTANCE);
        clearSearchIconLambda = ComposableLambdaKt.composableLambdaInstance(-1520313911, false, ClearSearchIconLambda.INSTANCE);
        deleteIconLambda = ComposableLambdaKt.composableLambdaInstance(-329711327, false, DeleteRecordingIcon.INSTANCE);
    }
}
