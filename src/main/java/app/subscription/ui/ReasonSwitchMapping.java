/*
 * Builds a table sized to CancelStep's constants, setting slots 6, 4, 5, 0, 1, 2 and 3 to the
 * values 1 through 7 in that order. Any slot left unset keeps 0.
 */
package app.subscription.ui;

public abstract /* synthetic */ class ReasonSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CancelStep.values().length];
        // Each assignment sits in its own try block. A NoSuchFieldError on one therefore leaves
        // only that slot at 0, and the later slots are still filled.
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[6] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[5] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[0] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[2] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            CancelStep step = CancelStep.REASON_SELECTION;
            iArr[3] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        // The table is published only after every slot has been attempted.
        $EnumSwitchMapping$0 = iArr;
    }
}
