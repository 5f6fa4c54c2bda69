package app.coherence;

public abstract class TripletSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Entries are indexed by the ordinal of the mapped enum constant.
        int[] iArr = new int[AlignmentType.values().length];
        // CandidateType ordinals 0, 1 and 2 map to cases 1, 2 and 3; any further constant keeps 0.
        $EnumSwitchMapping$0 = iArr;
        iArr[0] = 1;
        $EnumSwitchMapping$0[1] = 2;
        $EnumSwitchMapping$0[2] = 3;
    }
}
