/*
 * Unsupported-operation error that carries the missing Feature; its message is "Missing " plus the
 * feature's string form, or "null" when none is given.
 */
package common.api;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature missingFeature;

    public MissingFeatureException(Feature feature) {
        this.missingFeature = feature;
    }

    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.missingFeature));
    }
}
