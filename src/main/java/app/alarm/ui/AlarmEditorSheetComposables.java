/*
 * Holds the two editor-sheet icon bodies as shared composable lambdas. Each is created once, when
 * the class loads, with a fixed key that matches the key its body traces.
 */
package app.alarm.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AlarmEditorSheetComposables {
    public static final ComposableLambda closeIconLambda =
        ComposableLambdaKt.composableLambdaInstance(1678256396, false, CloseIcon.INSTANCE);
    public static final ComposableLambda deleteRecordingIconLambda =
        ComposableLambdaKt.composableLambdaInstance(1120968372, false, DeleteRecordingIcon.INSTANCE);
}
