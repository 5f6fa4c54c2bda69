/*
 * Fills a table indexed by TrialStage ordinal, giving the first three slots 1, 2 and 3 and leaving
 * any later slot 0. Each write sits in its own try that catches NoSuchFieldError, so a failed
 * constant lookup leaves that slot 0. The enum needs at least three constants, since a shorter
 * array would throw from the initializer.
 */
package app.subscription.ui;

// Maps TrialStage ordinals to when-branch indices
public abstract class TrialDaySwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TrialStage.values().length];
        try {
            TrialStage stage = TrialStage.TRIAL_DAY6;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TrialStage stage = TrialStage.TRIAL_DAY6;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TrialStage stage = TrialStage.TRIAL_DAY6;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
