/*
 * UiEvent wrapping one JourneyConfig. Equality and hash delegate to the config, and a constant
 * autoStart of true appears in both the hash and the text.
 */
package app.ui.model;

import app.journey3.JourneyConfig;

public final class DeviceInfo implements UiEvent {
    public final JourneyConfig config;

    public DeviceInfo(JourneyConfig journeyConfig) {
        this.config = journeyConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DeviceInfo) && this.config.equals(((DeviceInfo) obj).config);
    }

    @Override
    public final int hashCode() {
        // Adds the hash of a constant true (1231) to 31 times the config hash. Both this method
        // and equals dereference config, so a null config throws NullPointerException.
        return Boolean.hashCode(true) + (this.config.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "NavigateToDynamicPlayer(config=" + this.config + ", autoStart=true)";
    }
}
