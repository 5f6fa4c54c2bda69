/*
 * Table for a when over ShareMode: ordinal 1 maps to branch 1 and ordinal 0 to branch 2. Ordinals
 * 2 and 3 map to branches 3 and 4, and any other entry stays 0.
 */
package app.journey.ui;

import app.share.ShareMode;

public abstract class PlayerStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps enum ordinals to when-branch indices
        int[] mapping = new int[ShareMode.values().length];
        mapping[1] = 1;
        mapping[0] = 2;
        mapping[2] = 3;
        mapping[3] = 4;
        $EnumSwitchMapping$0 = mapping;
    }
}
