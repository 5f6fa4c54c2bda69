/*
 * Immutable value describing one particle of a burst: its direction angle, speed, size, packed
 * color and start delay. Instances compare field by field and print with a readable color.
 */
package app.ui.branding;

import androidx.compose.ui.graphics.Color;

import app.theme.BrandPalettesKt;

public final class BurstParticle {
    public final float angle;
    public final float speed;
    public final float size;
    public final long color;
    public final float delay;

    /**
     * Parameter order differs from field order because delay comes before color, so positional
     * callers must pass angle, speed, size, delay, color.
     */
    public BurstParticle(float angle, float speed, float size, float delay, long color) {
        this.angle = angle;
        this.speed = speed;
        this.size = size;
        this.color = color;
        this.delay = delay;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BurstParticle)) {
            return false;
        }
        BurstParticle other = (BurstParticle) o;
        float angle = other.angle;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f distinct, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(this.angle, angle) != 0) {
            return false;
        }
        if (Float.compare(this.speed, other.speed) != 0) {
            return false;
        }
        if (Float.compare(this.size, other.size) != 0) {
            return false;
        }
        if (this.color != other.color) {
            return false;
        }
        return Float.compare(this.delay, other.delay) == 0;
    }

    @Override
    public final int hashCode() {
        int result = androidx.compose.foundation.text.selection.a_2.b(androidx.compose.animation.a_2.b(androidx.compose.animation.a_2.b(Float.hashCode(this.angle)
                * 31, this.speed, 31), this.size, 31), 31, this.color);
        // The hash of delay is added last, without another multiply by 31.
        return Float.hashCode(this.delay) + result;
    }

    @Override
    public final String toString() {
        // Color is printed through BrandPalettesKt.colorText instead of as the raw long.
        String colorText = BrandPalettesKt.colorText(this.color);
        StringBuilder builder = new StringBuilder("BurstParticle(angle=").append(this.angle).append(", speed=").append(this.speed)
                .append(", size=").append(this.size).append(", color=").append(colorText).append(", delay=");
        return androidx.compose.animation.a_2.p(this.delay, ")", builder);
    }

}
