/*
 * Holds a single Matrix, created at class load and shared by every caller for reuse.
 */
package ui.particles;

import android.graphics.Matrix;

/**
 * Shared scratch matrix.
 */
public abstract class Matrices {
    public static final Matrix tempMatrix;

    static {
        tempMatrix = new Matrix();
    }
}
