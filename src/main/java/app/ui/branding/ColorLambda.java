/*
 * Captured call that draws the wordmark composable from a stored modifier, size and packed color.
 * It runs when invoked with a Composer and an Integer whose value is ignored.
 */
package app.ui.branding;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ColorLambda implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final long color;
    public final int flags;

    public ColorLambda(Modifier modifier, float size, long color, int flags) {
        this.modifier = modifier;
        this.size = size;
        this.color = color;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is set on the stored flags before updateChangedFlags derives the value that
        // is passed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        compose.ComposeJava.DalsatroWordmark_9IZ8Weo(this.modifier, this.size, this.color, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
