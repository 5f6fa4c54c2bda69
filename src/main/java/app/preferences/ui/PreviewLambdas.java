/*
 * Wraps the content returned by getVolumeAutoNormalizeLabel in one composable lambda, created once
 * at class load with a fixed key and tracking off.
 */
package app.preferences.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewLambdas {

    public static final ComposableLambda previewLambda;

    static {
        Object item = VolumeAutoNormalizeLabelKt.getVolumeAutoNormalizeLabel();

        previewLambda = ComposableLambdaKt.composableLambdaInstance(602458963, false, item);
    }
}
