/*
 * Immutable HomeAction carrying one float volume. It is compared with Float.compare and hashed
 * with Float.hashCode, so the two always agree.
 */
package app.ui.model;

public final class SetConsciousVolume implements HomeAction {
    public final float volume;

    public SetConsciousVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // NaN volumes compare equal to each other, and 0.0f differs from -0.0f.
        return (obj instanceof SetConsciousVolume) && Float.compare(this.volume, ((SetConsciousVolume) obj).volume) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.volume);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetConsciousVolume(volume=");
        return androidx.compose.animation.a_2.p(this.volume, ")", sb);
    }
}
