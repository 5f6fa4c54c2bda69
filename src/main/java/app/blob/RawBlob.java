/*
 * Pairs a file name with its own copy of a byte array, passing false as the superclass flag,
 * unlike CompressedBlob.
 */
package app.blob;

import org.bouncycastle.pqc.crypto.sphincs.SPHINCSKeyParameters;

import org.bouncycastle.util.Arrays;

public final class RawBlob extends SPHINCSKeyParameters {
        public final byte[] data;

        public RawBlob(final String fileName, final byte[] data) {
            super(false, fileName);
            // The copy keeps this blob apart from the caller's array.
            this.data = Arrays.clone(data);
        }
    }
