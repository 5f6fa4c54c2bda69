/*
 * Signs and verifies with RSA over a padded block. Message bytes go through update into the
 * digest, and signing or verifying lays the digest out in a modulus-sized buffer with
 * applyPadding. init must run first, since it binds the key to the cipher and sizes the buffer,
 * and cipher and digest must already be set. The buffer is zeroed after each use.
 */
package app.signing;

import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;

import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.Arrays;

public final class RsaIso9796Signer implements Signer {
    public AsymmetricBlockCipher cipher;
    public RSAKeyParameters keyParameters;
    public Digest digest;
    public byte[] buffer;
    /**
     * Trailer code passed to applyPadding; 188 takes one byte at the end of the block, any other
     * value two bytes.
     */
    public int trailer;

    // Lays out header byte, 0xBB filler, 0xBA separator, the digest and the trailer in the buffer.
    public final void applyPadding(int trailerValue) {
        Digest currentDigest = this.digest;
        int digestSize = currentDigest.getDigestSize();
        int offset;
        // Example with a 128-byte buffer and a 32-byte digest: trailer 188 gives offset 95, the
        // digest in bytes 95 to 126 and the trailer in byte 127, while a two-byte trailer gives
        // offset 94.
        if (trailerValue == 188) {
            offset = this.buffer.length - digestSize - 1;
            currentDigest.doFinal(this.buffer, offset);
            byte[] block = this.buffer;
            block[block.length - 1] = (byte)188;
        } else {
            int trailerHigh = trailerValue >>> 8;
            offset = this.buffer.length - digestSize - 2;
            currentDigest.doFinal(this.buffer, offset);
            byte[] block = this.buffer;
            block[block.length - 2] = (byte)trailerHigh;
            block[block.length - 1] = (byte)trailerValue;
        }

        this.buffer[0] = 107;
        // Fills bytes offset-2 down to 1, so byte 0 keeps the header; with offset 95 that is bytes
        // 93 to 1, and byte 94 then gets the separator.
        for(int i = offset - 2; i != 0; --i) {
            this.buffer[i] = -69;
        }

        this.buffer[offset - 1] = -70;
    }

    @Override
    public final byte[] generateSignature() throws CryptoException {
        this.applyPadding(this.trailer);
        byte[] signed = this.cipher.processBlock(this.buffer, 0, this.buffer.length);
        BigInteger value = new BigInteger(1, signed);

        for(int i = 0; i != this.buffer.length; ++i) {
            this.buffer[i] = 0;
        }

        BigInteger modulus = this.keyParameters.getModulus();
        // verifySignature accepts either form, so the smaller of value and modulus minus value is
        // sent, left-padded with zeros to the modulus's byte length.
        value = value.min(modulus.subtract(value));
        return BigIntegers.asUnsignedByteArray(BigIntegers.getUnsignedByteLength(this.keyParameters.getModulus()), value);
    }

    @Override
    public final void update(byte input) {
        this.digest.update(input);
    }

    @Override
    public final void update(byte[] input, int offset, int length) {
        this.digest.update(input, offset, length);
    }

    // Drops the data fed so far, as BouncyCastle's X931Signer does.
    @Override
    public final void reset() {
        this.digest.reset();
    }

    @Override
    public final boolean verifySignature(byte[] signature) {
        try {
            this.buffer = this.cipher.processBlock(signature, 0, signature.length);
        } catch (Exception e) {
            return false;
        }

        BigInteger value = new BigInteger(1, this.buffer);
        // A recovered value whose low four bits are not 12 is tried again as modulus minus value;
        // if that fails too, the signature is rejected without building the expected block.
        if ((value.intValue() & 15) != 12) {
            BigInteger modulus = this.keyParameters.getModulus();
            value = modulus.subtract(value);
            if ((value.intValue() & 15) != 12) {
                return false;
            }
        }

        int trailerValue = this.trailer;
        this.applyPadding(trailerValue);
        byte[] expected = BigIntegers.asUnsignedByteArray(this.buffer.length, value);
        boolean matches = Arrays.constantTimeAreEqual(this.buffer, expected);
        // for this trailer, also accept 0x40 as the first trailer byte
        if (trailerValue == 15052 && !matches) {
            byte[] block = this.buffer;
            block[block.length - 2] = (byte)64;
            matches = Arrays.constantTimeAreEqual(block, expected);
        }

        byte[] block = this.buffer;

        int i;
        for(i = 0; i != block.length; ++i) {
            block[i] = 0;
        }

        for(i = 0; i != expected.length; ++i) {
            expected[i] = 0;
        }

        return matches;
    }

    @Override
    public final void init(boolean forSigning, CipherParameters params) {
        RSAKeyParameters key = (RSAKeyParameters)params;
        this.keyParameters = key;
        this.cipher.init(forSigning, key);
        // Buffer size is the modulus length in whole bytes; for example, a 2048-bit modulus gives
        // 256 and a 1025-bit one gives 129.
        int size = (this.keyParameters.getModulus().bitLength() + 7) / 8;
        this.buffer = new byte[size];
        this.digest.reset();
    }
}
