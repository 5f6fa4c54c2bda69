package app.player.ui;

/**
 * Needs at least four PlayerTab constants. Ordinals past the fourth stay 0 and reach the throwing
 * default of the icon switch.
 */
public abstract class PlayerTabWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps each PlayerTab ordinal to the case used by the icon switch.
    static {
        int[] mapping = new int[PlayerTab.values().length];
        // A missing constant only leaves its slot at 0 instead of failing class setup.
        try {
            PlayerTab tab = PlayerTab.MY_AFFIRMATIONS;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerTab tab = PlayerTab.REMINDERS;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerTab tab = PlayerTab.VOICE_NOTES;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerTab tab = PlayerTab.PODCASTS;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
