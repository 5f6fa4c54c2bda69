/*
 * Tests a width and height against a target width and height under a bit mask: four 3-bit groups
 * in flags, at bit offsets 0, 4, 8 and 12, check width against target width, width against target
 * height, height against target width and height against target height. A group that is all zero
 * skips its check.
 */
package app.zendavan;

public final class ConstraintMatcher {

    public int height;
    public int width;
    public int targetHeight;
    public int targetWidth;
    public int flags;

    // each 3-bit group of flags allows greater (1), equal (2) or less (4) for one comparison
    public boolean matches() {
        int i;
        int i2 = this.flags;
        if ((i2 & 7) != 0) {
            // Example: flags 2 with width 120 and targetWidth 100 gives i = 1, and 2 & 1 is 0, so
            // no match; at width 100, i = 2 and the check passes.
            i = this.width > this.targetWidth ? 1 : 4;
            if (this.width == this.targetWidth) {
                i = 2;
            }
            if ((i2 & i) == 0) {
                return false;
            }
        }
        if ((i2 & 112) != 0) {
            i = this.width > this.targetHeight ? 1 : 4;
            if (this.width == this.targetHeight) {
                i = 2;
            }
            if ((i2 & (i << 4)) == 0) {
                return false;
            }
        }
        if ((i2 & 1792) != 0) {
            i = this.height > this.targetWidth ? 1 : 4;
            if (this.height == this.targetWidth) {
                i = 2;
            }
            if ((i2 & (i << 8)) == 0) {
                return false;
            }
        }
        if ((i2 & 28672) != 0) {
            i = this.height > this.targetHeight ? 1 : 4;
            if (this.height == this.targetHeight) {
                i = 2;
            }
            if ((i2 & (i << 12)) == 0) {
                return false;
            }
        }
        return true;
    }
}
