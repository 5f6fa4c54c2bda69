package app.shape;

/** Holds the shared {@link ShapePathBuilder} instance. */
public abstract class ShapeDefaults {
    /**
     * Shared instance. buildPath writes its scratch fields, so calls must not overlap.
     */
    public static final ShapePathBuilder defaultBuilder = new ShapePathBuilder();
}
