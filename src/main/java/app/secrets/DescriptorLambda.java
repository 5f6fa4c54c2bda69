package app.secrets;

import android.os.SystemClock;

import app.theme.BrandPalettesKt;

import kotlin.jvm.functions.Function0;

/**
 * Small value factories that several classes hold as a Function0, told apart by id. Each id is the
 * lambda of one caller; an id that no case here covers yet fails loudly.
 *
 * 0: PerfLogger's clock, the milliseconds since boot that its startup marks take.
 * 15: the default brand palette, for BrandPaletteLocals when no theme provides one (the night palette).
 * 18: PoolDeltaApplier's session check: no session is active, so a checksum-valid delta is applied at once.
 */
public final class DescriptorLambda implements Function0<Object> {
    private final int id;

    public DescriptorLambda(int id) {
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 0:
                return SystemClock.elapsedRealtime();
            case 15:
                return BrandPalettesKt.getNightPalette();
            case 18:
                return false;
            default:
                throw new IllegalStateException("DescriptorLambda " + id + " has no body");
        }
    }
}
