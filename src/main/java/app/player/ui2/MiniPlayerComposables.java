/*
 * Registers the mini player's stop icon as a single untracked composable lambda, whose key matches
 * the trace key in MiniPlayerStopIcon.
 */
package app.player.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MiniPlayerComposables {
    public static final ComposableLambda stopIcon = ComposableLambdaKt.composableLambdaInstance(-162360147, false, MiniPlayerStopIcon.INSTANCE);
}
