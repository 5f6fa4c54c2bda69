/*
 * Field-free coach notice for the engine paywall. All instances are equal to each other, and the
 * fixed hash keeps hashCode consistent with that.
 */
package app.ui.model;

public final class ShowEnginePaywall implements CoachNotice {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ShowEnginePaywall;
    }

    public final int hashCode() {
        return -1948993031;
    }

    public final String toString() {
        return "ShowEnginePaywall(feature=engine_feature)";
    }
}
