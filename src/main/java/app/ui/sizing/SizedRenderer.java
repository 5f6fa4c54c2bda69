/*
 * Abstract base that fixes a width and height at construction and leaves binding to a
 * SupportSQLiteDatabase to subclasses.
 */
package app.ui.sizing;

public abstract class SizedRenderer {
    public final int height;
    public final int width;

    public SizedRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void bind(androidx.sqlite.db.SupportSQLiteDatabase target);
}
