/*
 * Holds a host name with its list of pin strings and a subdomain flag, as a value compared, hashed
 * and printed field by field.
 */
package app.billing2;

import app.audio4.TextBuilders;

import java.util.ArrayList;

public final class HostPins {
    public final String host;
    public final ArrayList<String> pins;
    public final boolean includeSubdomains;

    public HostPins(String host, ArrayList<String> pins, boolean includeSubdomains) {
        this.host = host;
        // The list is stored as passed, so later changes to it alter this object's equality and
        // hash.
        this.pins = pins;
        this.includeSubdomains = includeSubdomains;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostPins)) {
            return false;
        }
        HostPins hostPins = (HostPins) obj;
        // Pins are compared as ArrayLists, so the same pins in a different order make two objects
        // unequal.
        if (this.host.equals(hostPins.host) && this.pins.equals(hostPins.pins) && this.includeSubdomains == hostPins.includeSubdomains) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is (host hash × 31 + pins hash) × 31 plus the flag's hash, which is 1231 for
        // true and 1237 for false.
        return Boolean.hashCode(this.includeSubdomains) + ((this.pins.hashCode() + (this.host.hashCode() * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HostPins(host=");
        sb.append(this.host);
        sb.append(", pins=");
        sb.append(this.pins);
        sb.append(", includeSubdomains=");
        return TextBuilders.appendBooleanString(sb, this.includeSubdomains, ")");
    }
}
