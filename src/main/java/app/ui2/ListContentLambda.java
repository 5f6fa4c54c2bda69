/*
 * Keeps the arguments and changed flags of one contextRow call so that the same call can be
 * repeated later with the same inputs; both kind values lead to the same call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** Recomposes LandingPageAudioComponents.contextRow with the captured title and items. */
public final class ListContentLambda implements Function2<Object, Object, Object> {
    
    public final String title;
    
    public final List items;
    
    public final int changedFlags;
    
    public final int kind;

    public ListContentLambda(int changed, int kind, List items, String title) {
        super();
        this.kind = kind;
        this.title = title;
        this.items = items;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final int kind = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();

        if (kind == 0) {
            // Bit 0 is set on the captured flags before updateChangedFlags adjusts them; captured
            // flags of 4 pass updateChangedFlags(5) to the call.
            final int updateChanged = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            
            LandingPageAudioComponents.contextRow(title, items, composer, updateChanged);
        } else {
            final int updateChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            
            LandingPageAudioComponents.contextRow(title, items, composer, updateChanged2);
        }

        return Unit.INSTANCE;
    }
}
