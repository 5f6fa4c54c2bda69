/*
 * Value pair of a memory size in gigabytes and a flag named fromMemTotal, compared and hashed on
 * both fields.
 */
package app.audio4;

public final class RamRead {

    public final double gigabytes;

    public final boolean fromMemTotal;

    public RamRead(double gb, boolean fromMemTotal) {
        this.gigabytes = gb;
        this.fromMemTotal = fromMemTotal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RamRead)) {
            return false;
        } else {
            RamRead other = (RamRead) obj;
            // Double.compare makes two NaN sizes equal and separates 0.0 from -0.0, matching
            // Double.hashCode.
            if (Double.compare(this.gigabytes, other.gigabytes) != 0) {
                return false;
            } else {
                return this.fromMemTotal == other.fromMemTotal;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = Double.hashCode(this.gigabytes);
        return hash * 31 + Boolean.hashCode(this.fromMemTotal);
    }

    @Override
    public final String toString() {
        // The size prints under the label gb rather than gigabytes, e.g. RamRead(gb=3.5,
        // fromMemTotal=true).
        StringBuilder builder = new StringBuilder("RamRead(gb=").append(this.gigabytes).append(", fromMemTotal=");
        builder.append(this.fromMemTotal);
        builder.append(')');
        return builder.toString();
    }
}
