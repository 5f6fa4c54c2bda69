/*
 * Two distinct shared JourneyUtils instances, told apart only by identity.
 */
package app.ui2;

import app.db.adapters.JourneyUtils;

public final class Markers extends JourneyUtils {
    public static final Markers first = new Markers();
    public static final Markers second = new Markers();
}
