/*
 * Immutable HomeAction carrying one float volume, compared and hashed by value. Its text form is
 * labelled SetMusicVolume.
 */
package app.ui.model;

public final class Biquad implements HomeAction {
    public final float volume;

    public Biquad(float volume) {
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare makes two NaN volumes equal and keeps 0.0f distinct from -0.0f.
        return (obj instanceof Biquad) && Float.compare(this.volume, ((Biquad) obj).volume) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.volume);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetMusicVolume(volume=");
        return androidx.compose.animation.a_2.p(this.volume, ")", sb);
    }
}
