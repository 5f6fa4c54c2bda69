/*
 * Pairs two int arrays, stored by reference as given with no copy.
 */
package app.zendavan;

public final class IntPair {
    public final int[] first;
    public final int[] second;

    public IntPair(int[] first, int[] second) {
        this.first = first;
        this.second = second;
    }
}
