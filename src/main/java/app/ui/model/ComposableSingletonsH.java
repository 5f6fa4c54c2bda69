/*
 * Immutable HomeAction carrying one float volume, with value equality. Its text form is labelled
 * SetSubliminalVolume.
 */
package app.ui.model;

public final class ComposableSingletonsH implements HomeAction {
    public final float volume;

    public ComposableSingletonsH(float volume) {
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // With Float.compare, volumes 0.5f and 0.5f are equal, while 0.0f and -0.0f are not.
        return (obj instanceof ComposableSingletonsH) && Float.compare(this.volume, ((ComposableSingletonsH) obj).volume) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.volume);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetSubliminalVolume(volume=");
        return androidx.compose.animation.a_2.p(this.volume, ")", sb);
    }
}
