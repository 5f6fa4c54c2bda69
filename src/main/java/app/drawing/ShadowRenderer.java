/*
 * Holds the paints, the path and three alpha variants of one base colour used to draw a shadow.
 * The constructor applies the base colour first, then prepares a transparent clear paint and a
 * filled blur paint that the ambient paint copies.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer {
   public static final float[] GRADIENT_COLOR_STOPS_0 = new float[]{0.0F, 0.5F, 1.0F};
   public static final int[] GRADIENT_COLORS_0 = new int[3];
   public static final int[] GRADIENT_COLORS_1 = new int[4];
   public static final float[] GRADIENT_POSITIONS_0 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
   public final Paint ambientPaint;
   public final Paint blurPaint;
   public final Paint clearPaint;
   public int primaryChannel;
   public int secondaryChannel;
   public final Paint shadowPaint = new Paint();
   public final Path shadowPath = new Path();
   public int tertiaryChannel;

   public ShadowRenderer() {
      // Field initialisers run before this body, so shadowPaint already exists when applyColor
      // sets its colour.
      this.applyColor(-16777216);
      this.clearPaint = new Paint();
      this.clearPaint.setColor(0);
      Paint blur = new Paint(4);
      this.blurPaint = blur;
      blur.setStyle(Paint.Style.FILL);
      // The ambient paint copies the blur paint's flags and fill style at this moment; later
      // changes to one do not affect the other.
      this.ambientPaint = new Paint(blur);
   }

   /**
    * Keeps the RGB of color and sets the alpha of the three channels to 68, 20 and 0, so
    * 0xFF112233 gives 0x44112233, 0x14112233 and 0x00112233. Only shadowPaint is recoloured here.
    */
   public final void applyColor(int color) {
      this.primaryChannel = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
      this.secondaryChannel = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
      this.tertiaryChannel = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
      this.shadowPaint.setColor(this.primaryChannel);
   }
}
