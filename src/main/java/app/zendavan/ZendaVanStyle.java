/*
 * Holds fixed visual style values: both colors are parsed from hex strings with Color.parseColor
 * on every construction, next to a margin of 32 and float corner, grain and blur amounts.
 */
package app.zendavan;

import android.graphics.Color;

public final class ZendaVanStyle {

    public final int accentColor;
    public final int backgroundColor;
    public final int margin;
    public final float cornerRadius;
    public final float grainAmount;
    public final float blurRadius;

    public ZendaVanStyle() {
        int accentPurple = Color.parseColor("#6C63FF");
        int backgroundDark = Color.parseColor("#1A1A2E");
        this.margin = 32;
        this.cornerRadius = 4.0F;
        this.grainAmount = 0.05F;
        this.blurRadius = 4.0F;
        this.accentColor = accentPurple;
        this.backgroundColor = backgroundDark;
    }
}
