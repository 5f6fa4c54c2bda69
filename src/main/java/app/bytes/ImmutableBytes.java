/*
 * Byte-array value that is compared and hashed by content and printed in hex.
 */
package app.bytes;

import java.util.Arrays;

import app.billing2.AudioAndHexHelpers;

public final class ImmutableBytes {
    public final byte[] data;
    /**
     * Copies the first i bytes into a new array, so later writes to the caller's array do not show
     * here. An i larger than the source length makes arraycopy throw.
     */
    public ImmutableBytes(byte[] bArr, int i) {
        this.data = new byte[i];
        System.arraycopy(bArr, 0, this.data, 0, i);
    }

    public static ImmutableBytes of(byte[] bArr) {
        if (bArr != null) {
            return new ImmutableBytes(bArr, bArr.length);
        }
        throw new NullPointerException("data must be non-null");
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ImmutableBytes)) {
            return false;
        }
        return Arrays.equals(((ImmutableBytes) obj).data, this.data);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    public final String toString() {
        return "Bytes(" + AudioAndHexHelpers.bytesToHex(this.data) + ")";
    }
}
