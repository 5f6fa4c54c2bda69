package app.blob;

import Ba.BackupOptionsContent;

import La.Base64Codec;

public final class CompressedBlob extends BackupOptionsContent {
        public final byte[] data;

        public CompressedBlob(final String fileName, final byte[] data) {
            // The only difference from RawBlob is that this passes true to the superclass.
            super(true, fileName);
            this.data = Base64Codec.decode(data);
        }
    }
