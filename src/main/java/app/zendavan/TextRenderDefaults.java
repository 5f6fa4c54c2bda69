/*
 * Holds fixed text rendering values set once in the constructor, such as frame rate 120 and stroke
 * width 8.
 */
package app.zendavan;

public final class TextRenderDefaults {

    public final int frameRate;
    public final int alignment;
    public final int shadowColor;
    public final int shadowRadius;
    public final float strokeWidth;

    public TextRenderDefaults() {
        this.frameRate = 120;
        this.alignment = -1;
        this.shadowColor = -16777216;
        this.shadowRadius = 8;
        this.strokeWidth = 8.0F;
    }
}
