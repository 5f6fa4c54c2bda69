/*
 * Holds a description of a Tink key (its status, numeric id, type and prefix) with value-style
 * equality, hashing and a readable toString.
 */
package app.keys;

import app.audio4.TextBuilders;

import java.util.Objects;

import com.google.crypto.tink.KeyStatus;

public final class KeyInfo {
    public final KeyStatus status;
    public final int keyId;
    public final String keyPrefix;
    public final String keyType;

    public KeyInfo(KeyStatus status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof KeyInfo)) {
            return false;
        }
        KeyInfo other = (KeyInfo) obj;
        // The status is compared by reference. A null keyType or keyPrefix on this object throws
        // NullPointerException here, though hashCode accepts nulls.
        return this.status == other.status && this.keyId == other.keyId && this.keyType.equals(other.keyType) && this.keyPrefix.equals(other.keyPrefix);
    }

    public int hashCode() {
        // Objects.hash combines the same four fields that equals compares, so equal KeyInfo
        // objects hash alike.
        return Objects.hash(this.status, Integer.valueOf(this.keyId), this.keyType, this.keyPrefix);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(status=");
        sb.append(this.status);
        sb.append(", keyId=");
        sb.append(this.keyId);
        sb.append(", keyType='");
        sb.append(this.keyType);
        sb.append("', keyPrefix='");
        // For example, a key with id 7, type t and prefix p renders as (status=..., keyId=7,
        // keyType='t', keyPrefix='p').
        return TextBuilders.appendAndBuild(sb, this.keyPrefix, "')");
    }
}
