/*
 * Value pairing a numeric id and a type string with a map payload, compared, hashed and printed
 * over all three.
 */
package app.billing2;

import java.util.LinkedHashMap;

public final class PendingUserMessage {
    public final long id;
    public final String type;
    public final LinkedHashMap payload;

    public PendingUserMessage(long id, String type, LinkedHashMap payload) {
        this.id = id;
        this.type = type;
        this.payload = payload;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PendingUserMessage) {
                PendingUserMessage other = (PendingUserMessage) o;
                // Map equality ignores entry order, so payloads with the same entries inserted in
                // a different order still compare equal.
                if (this.id == other.id && this.type.equals(other.type) && this.payload.equals(other.payload)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash combines id, type and payload in step with equals, and a null type or payload
        // throws NullPointerException.
        return this.payload.hashCode() + androidx.compose.animation.a_2.e(Long.hashCode(this.id) * 31, 31, this.type);
    }

    public final String toString() {
        long j = this.id;
        String str = this.type;
        LinkedHashMap linkedHashMap = this.payload;
        StringBuilder sb = new StringBuilder("PendingUserMessage(id=");
        sb.append(j);
        sb.append(", type=");
        sb.append(str);
        sb.append(", payload=");
        // The payload prints in insertion order, so two equal messages can produce different text.
        sb.append(linkedHashMap);
        sb.append(")");
        return sb.toString();
    }
}
