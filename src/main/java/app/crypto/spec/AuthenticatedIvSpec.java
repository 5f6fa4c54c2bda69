/*
 * Carries an IV together with a tag size for an authenticated cipher mode, and keeps the IV bytes
 * in the standard IV spec.
 */
package app.crypto.spec;

import org.bouncycastle.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

public final class AuthenticatedIvSpec extends IvParameterSpec {
    public final byte[] encodedParams;
    public final int tagSize;

    public AuthenticatedIvSpec(byte[] bArr, int i) {
        super(bArr);
        // The tag size is stored as given, with no range check.
        this.tagSize = i;
        this.encodedParams = Arrays.clone((byte[]) null);
    }
}
