package app.secrets;

import app.theme.BrandPalettesKt;

import kotlin.jvm.functions.Function0;

/**
 * Small value factories that several classes hold as a Function0, told apart by id. Each id is the
 * lambda of one caller; an id that no case here covers yet fails loudly.
 *
 * 15: the default brand palette, for BrandPaletteLocals when no theme provides one (the night palette).
 */
public final class DescriptorLambda implements Function0<Object> {
    private final int id;

    public DescriptorLambda(int id) {
        this.id = id;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 15:
                return BrandPalettesKt.getNightPalette();
            default:
                throw new IllegalStateException("DescriptorLambda " + id + " has no body");
        }
    }
}
