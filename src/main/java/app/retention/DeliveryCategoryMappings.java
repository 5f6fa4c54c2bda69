/*
 * Fixed once, at class initialisation, this table sends four NudgeCategory ordinals to
 * when-branches: ordinal 6 to branch 1, 0 to 2, 2 to 3 and 7 to 4.
 */
package app.retention;

// Maps NudgeCategory ordinals to the branch numbers of a when over the category.
public abstract class DeliveryCategoryMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum's entry count. Ordinals not set below stay 0, a value
        // none of these branches uses.
        int[] mapping = new int[NudgeCategory.values().length];
        // Each store has its own try, so a NoSuchFieldError leaves only that slot at 0 and does
        // not abort class initialisation.
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[7] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
