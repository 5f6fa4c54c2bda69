/*
 * Stores the arguments of one OnboardingSteps.INSTANCE.ContentPrepStep call and replays that call
 * when it is invoked with a composer. The replay takes its change flags from the stored fields,
 * not from the changed argument.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block for ContentPrepStep. It holds every argument of the first call so the same call
 * can run again when its scope is invalidated. It always returns kotlin.Unit.INSTANCE.
 */
public final class ComposableContentLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float weight;
    public final PrepStep style;
    public final Integer maxLines;
    public final int modifierFlags;
    public final int padding;
    public final String text;
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0 colors;
    /**
     * The two change-flag words are stored separately because ContentPrepStep takes them as two
     * separate int arguments.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ComposableContentLambda(
        float weight,
        PrepStep style,
        Integer maxLines,
        int modifierFlags,
        int padding,
        String text,
        String label,
        boolean enabled,
        boolean selected,
        boolean checked,
        kotlin.jvm.functions.Function0 colors,
        int changedFlags,
        int changedFlags2
    ) {
        this.weight = weight;
        this.style = style;
        this.maxLines = maxLines;
        this.modifierFlags = modifierFlags;
        this.padding = padding;
        this.text = text;
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.checked = checked;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Bit 0 is set only on the first word before updateChangedFlags; for example, changedFlags
        // 6 becomes 7. The second word goes through updateChangedFlags with no extra bit.
        int changed$default = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        String text = this.text;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        boolean checked = this.checked;
        kotlin.jvm.functions.Function0 colors = this.colors;
        // The composer comes in as Object and is cast to Composer here, so passing anything else
        // throws ClassCastException. The changed argument of invoke is not read at all.
        OnboardingSteps.INSTANCE.ContentPrepStep(weight, style, maxLines, modifierFlags, padding, text, label, enabled, selected, checked, colors, (Composer) composer, changed$default, changed2);
        return kotlin.Unit.INSTANCE;
    }
}
