/*
 * Fills a static int table once, at class load, with switch case numbers 1 to 7 at fixed positions
 * 2 to 8.
 */
package app.pipeline;

import app.journey3.LayerType;

// Maps LayerType ordinals to switch case numbers.
public abstract class ConsciousnessSwitchMapping {
    /**
     * Its length equals the number of LayerType constants, and positions 0 and 1 stay 0. For
     * example, position 4 reads 2 and position 2 reads 7.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[LayerType.values().length];
        // Each store sits in its own try, so a NoSuchFieldError while resolving
        // LayerType.CONSCIOUS skips only that entry and the remaining positions still fill.
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[5] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[6] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[7] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[8] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            LayerType layerType = LayerType.CONSCIOUS;
            iArr[2] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
