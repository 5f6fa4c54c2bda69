package ui.particles;

/**
 * Simple mutable 3D vector.
 */
public final class Vec3 {
    /**
     * Public mutable fields; a new instance starts at (0, 0, 0).
     */
    public float x;
    public float y;
    public float z;
}
