/*
 * Fixed once, at class initialisation, this table sends seven NudgeCategory ordinals to
 * when-branches 1 to 7. The ordinals are 9, 10, 11, 12, 16, 15 and 17, in that order.
 */
package app.retention;

// Maps NudgeCategory ordinals to the branch numbers of a when over the category.
public abstract class EligibilityCategoryMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's entry count. Any ordinal not assigned below stays 0, which none of
        // the seven branches uses.
        int[] mapping = new int[NudgeCategory.values().length];
        // Each store sits in its own try, so a NoSuchFieldError leaves only that slot at 0 and
        // does not fail class initialisation.
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[9] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[10] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[11] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[12] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            // Branch numbers follow the order of the when's branches, not the ordinals, which is
            // why ordinal 16 comes before 15. Reordering NudgeCategory would send these slots to
            // different branches.
            mapping[16] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[15] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            NudgeCategoryCompanion companion = NudgeCategory.Companion;
            mapping[17] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
