/*
 * Pairs a file name with its own copy of a byte array, passing true as the superclass flag.
 */
package app.blob;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSKeyParameters;

import org.bouncycastle.util.Arrays;

public final class CompressedBlob extends SPHINCSKeyParameters {
        public final byte[] data;

        public CompressedBlob(final String fileName, final byte[] data) {
            super(true, fileName);
            // Cloning keeps later changes to the caller's array out of this blob.
            this.data = Arrays.clone(data);
        }
    }
