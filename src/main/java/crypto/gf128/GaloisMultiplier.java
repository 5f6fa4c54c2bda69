/*
 * Computes in place, from the bytes b_i of x, the XOR over i of tables[b_i] times x^(8i), reduced
 * by the block's polynomial; this is a field multiplication when row b holds b times one fixed
 * element. Each variant seeds the accumulator with the row for the top byte. For every lower byte
 * it shifts the accumulator left 8 bits, folds the overflow byte back and XORs in that byte's row.
 * Words are little-endian, with x[0] holding the lowest bits. tables must be filled before
 * multiply runs.
 */
package crypto.gf128;

import app.util.MiscUtils;
import app.db.util.AppUtils;

public final class GaloisMultiplier {
    public final int mode;

    /**
     * Indexed by a byte value 0..255; each row must hold the block's word count, which is 8, 2 or
     * 4 longs depending on mode.
     */
    public long[][] tables;

    public GaloisMultiplier(int mode) {
        this.mode = mode;
    }

    private void multiplyGalois256(long[] x) {
        long[] update = new long[4];

        // 高位8bit作为索引
        AppUtils.copy256(tables[(int) ((x[3] >>> ((long) (Long.BYTES - 1)) * Byte.SIZE) & 255L)], update);
        for (int i = 30; i >= 0; i--) {
            // 寄存器左移8位，溢出的最高字节按约简多项式折回低位
            long u0 = update[0], u1 = update[1], u2 = update[2], u3 = update[3];
            long overflow;

            overflow = u3 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE;
            // The shifts fold by x^256 = x^10 + x^5 + x^2 + 1. An overflow byte of 0x01 adds 0x425
            // to the low word, and at most 18 bits are added, so nothing spills into word 1.
            update[0] = u0 << Byte.SIZE ^ overflow ^ (overflow << 2L) ^ (overflow << 5L) ^ (overflow << 10L);
            update[1] = u1 << Byte.SIZE | (u0 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[2] = u2 << Byte.SIZE | (u1 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[3] = u3 << Byte.SIZE | (u2 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);

            // Byte i sits in word i / 8 at bit (i % 8) * 8; for i = 13 that is x[1] shifted right
            // by 40.
            long xi = x[i / Long.BYTES];
            int shift = (i % Long.BYTES) * Byte.SIZE;
            AppUtils.xor256(tables[(int) ((xi >>> shift) & 255L)], update, update);
        }

        // x is overwritten only after all 32 bytes are consumed, because the loop keeps reading x
        // while the accumulator changes.
        AppUtils.copy256(update, x);
    }

    private void multiplyGalois128(long[] x) {
        long[] update = new long[2];

        // 高位8bit作为索引
        long[] yVal = tables[(int) ((x[1] >>> ((long) (Long.BYTES - 1)) * Byte.SIZE) & 255L)];
        update[0] = yVal[0];
        update[1] = yVal[1];

        // Sixteen bytes in all: byte 15 seeded the accumulator, so the loop covers bytes 14 down
        // to 0.
        for (int i = 14; i >= 0; i--) {
            // 寄存器左移8位，溢出的最高字节按约简多项式折回低位
            long u0 = update[0], u1 = update[1];
            long overflow;

            overflow = u1 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE;
            // Folding for x^128 = x^7 + x^2 + x + 1, so an overflow byte of 0x01 becomes 0x87 in
            // the low word.
            update[0] = u0 << Byte.SIZE ^ overflow ^ (overflow << 1L) ^ (overflow << 2L) ^ (overflow << 7L);
            update[1] = u1 << Byte.SIZE | (u0 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);

            long xi = x[i / Long.BYTES];
            int shift = (i % Long.BYTES) * Byte.SIZE;
            yVal = tables[(int) ((xi >>> shift) & 255L)];
            update[0] = update[0] ^ yVal[0];
            update[1] = update[1] ^ yVal[1];
        }

        x[0] = update[0];
        x[1] = update[1];
    }

    private void multiplyGalois(long[] x) {
        long[] update = new long[8];

        // 高位8bit作为索引
        MiscUtils.copyBlock(tables[(int) ((x[7] >>> ((long) (Long.BYTES - 1)) * Byte.SIZE) & 255L)], update);
        for (int i = 62; i >= 0; i--) {
            // 寄存器左移8位，溢出的最高字节按约简多项式折回低位
            long u0 = update[0], u1 = update[1], u2 = update[2], u3 = update[3];
            long u4 = update[4], u5 = update[5], u6 = update[6], u7 = update[7];
            long overflow;

            overflow = u7 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE;
            // Folding for x^512 = x^8 + x^5 + x^2 + 1, so an overflow byte of 0x01 becomes 0x125.
            update[0] = u0 << Byte.SIZE ^ overflow ^ (overflow << 2L) ^ (overflow << 5L) ^ (overflow << 8L);
            update[1] = u1 << Byte.SIZE | (u0 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[2] = u2 << Byte.SIZE | (u1 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[3] = u3 << Byte.SIZE | (u2 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[4] = u4 << Byte.SIZE | (u3 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[5] = u5 << Byte.SIZE | (u4 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[6] = u6 << Byte.SIZE | (u5 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);
            update[7] = u7 << Byte.SIZE | (u6 >>> ((long) (Long.BYTES - 1)) * Byte.SIZE);

            // For these non-negative i, i >>> 3 and i & 7 equal i / 8 and i % 8; for example, i =
            // 62 reads x[7] at shift 48.
            long xi = x[i >>> 3];
            int shift = (i & 7) * Byte.SIZE;
            MiscUtils.xorBlocksInto(tables[(int) ((xi >>> shift) & 255L)], update, update);
        }

        MiscUtils.copyBlock(update, x);
    }

    // 按模式选择分组长度：0为512位，1为128位，其余为256位
    public final void multiply(long[] x) {
        // x must hold 8, 2 or 4 longs to match the block size the mode selects.
        switch (mode) {
            case 0:
                multiplyGalois(x);
                break;
            case 1:
                multiplyGalois128(x);
                break;
            default:
                multiplyGalois256(x);
        }
    }
}
