/*
 * Builds a table at class load that maps ContentKind ordinals to when-branch numbers, sized by the
 * enum's constant count at run time.
 */
package app.ui.collection;

import app.journey.ContentKind;

// Maps ContentKind ordinals to the branches of a when expression.
public abstract class ContentKindWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Slots that are never written keep 0, and each catch skips its entry if the constant is
        // missing at run time.
        int[] is = new int[ContentKind.values().length];
        try {
            ContentKind kind = ContentKind.DEFAULT;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKind kind = ContentKind.DEFAULT;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
