/*
 * Builds two int tables at class load. The first is sized to the Color constants, with its first
 * four slots set to 1 to 4. The second is sized to the WizardOption constants, with slots 1 to 3
 * set to 1 to 3.
 */
package app.ui.wizard;

import app.model.Color;

public abstract class SwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    // Each constant is read only so that a missing one leaves its slot at 0.
    static {
        int[] colorMapping = new int[Color.values().length];
        try {
            Color off = Color.OFF;
            colorMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Color off = Color.OFF;
            colorMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Color off = Color.OFF;
            colorMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Color off = Color.OFF;
            colorMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = colorMapping;
        // Slot 0 of this table is never written, so it stays 0, as do any slots beyond the fourth.
        int[] optionMapping = new int[WizardOption.values().length];
        try {
            // Only the Companion is read inside each try; a NoSuchFieldError leaves that slot at 0
            // and the remaining slots are still filled.
            WizardOptionCompanion companion = WizardOption.Companion;
            optionMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WizardOptionCompanion companion = WizardOption.Companion;
            optionMapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WizardOptionCompanion companion = WizardOption.Companion;
            optionMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = optionMapping;
    }
}
