package app.blob;

import Ba.BackupOptionsContent;

import La.Base64Codec;

public final class RawBlob extends BackupOptionsContent {
        public final byte[] data;

        public RawBlob(final String fileName, final byte[] data) {
            // This passes false where CompressedBlob passes true; the classes are otherwise
            // identical.
            super(false, fileName);
            this.data = Base64Codec.decode(data);
        }
    }
