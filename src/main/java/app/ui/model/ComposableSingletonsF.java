/*
 * Immutable HomeAction holding an int depth, which can be read through the field or getDepth.
 * Equality and hash use that value, and the text form is labelled TweakEchoDepth.
 */
package app.ui.model;

public final class ComposableSingletonsF implements HomeAction {
    public final int depth;

    public ComposableSingletonsF(int depth) {
        this.depth = depth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ComposableSingletonsF) && this.depth == ((ComposableSingletonsF) obj).depth;
    }

    public final int getDepth() {
        return this.depth;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so depth 3 hashes to 3.
        return Integer.hashCode(this.depth);
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("TweakEchoDepth(depth="), this.depth, ")");
    }
}
