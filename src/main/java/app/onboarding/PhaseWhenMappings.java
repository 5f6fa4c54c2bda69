package app.onboarding;

// Maps Phase ordinals to the branch numbers of a when-expression over Phase.
public abstract class PhaseWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TransitionPhase.values().length];
        // If IDLE is missing from the Phase class found at runtime, its slot stays 0, and 0
        // matches no branch.
        try {
            mapping[TransitionPhase.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
