/*
 * Builds, once when the class loads, a table indexed by NavigationResult ordinal that turns four
 * constants into switch case numbers 1 to 4. Every other ordinal stays 0, which selects the
 * default branch.
 */
package app.journey2;

// Switch table mapping NavigationResult ordinals to case indexes.
public abstract class JourneyStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NavigationResult.values().length];
        // A constant missing at run time only leaves its slot at 0, instead of failing class
        // setup.
        try {
            mapping[NavigationResult.FIRST_JOURNEY_COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NavigationResult.VOICE_IN_JOURNEY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NavigationResult.THIRD_JOURNEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NavigationResult.FIFTH_JOURNEY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
