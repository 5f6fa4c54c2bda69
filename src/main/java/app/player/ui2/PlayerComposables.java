/*
 * Builds one composable lambda from ResumePlayIcon.INSTANCE, with tracking off, when the class is
 * initialized, and shares it through a static field.
 */
package app.player.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Holds a composable lambda singleton. */
public abstract class PlayerComposables {
    public static final ComposableLambda composableLambda =
            ComposableLambdaKt.composableLambdaInstance(-1027930565, false, ResumePlayIcon.INSTANCE);
}
