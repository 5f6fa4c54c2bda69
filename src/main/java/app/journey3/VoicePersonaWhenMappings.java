/*
 * Static table indexed by ReferenceVoice ordinal, giving the branch number used when a
 * when-expression switches on a ReferenceVoice. The table has one slot for each constant.
 */
package app.journey3;

public abstract class VoicePersonaWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps persona slots to their branch numbers in when-expressions.
    static {
        // Ordinals 0, 2, 1 and 3 get branches 1, 2, 3 and 4. Any other slot stays 0. The writes
        // need at least four constants, because the NoSuchFieldError catches do not handle an
        // ArrayIndexOutOfBoundsException.
        int[] mapping = new int[ReferenceVoice.values().length];
        try {
            ReferenceVoice persona = ReferenceVoice.PM;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ReferenceVoice persona = ReferenceVoice.PM;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ReferenceVoice persona = ReferenceVoice.PM;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ReferenceVoice persona = ReferenceVoice.PM;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
