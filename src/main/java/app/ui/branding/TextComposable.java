/*
 * Captured call that draws BrandedText when invoked with a Composer. It uses a stored string,
 * modifier, font size, line height, weight, letter spacing, alignment and style. The second
 * argument is cast to Integer and ignored.
 */
package app.ui.branding;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

public final class TextComposable implements Function2 {

    public final int kind;
    public final String text;
    public final Modifier modifier;
    /**
     * Font size, line height and letter spacing are kept as raw long values and passed on
     * unchanged.
     */
    public final long fontSize;
    public final long lineHeight;
    public final FontWeight fontWeight;
    public final long letterSpacing;
    public final TextAlign textAlign;
    public final TextStyle style;
    public final int flags;
    public final int extraFlags;

    /**
     * The positional order ends with flags, then extraFlags, then kind, so the last int selects
     * the branch rather than setting the flags.
     */
    public TextComposable(String str, Modifier modifier, long j, long j2, FontWeight fontWeight, long j3, TextAlign textAlign, TextStyle textStyle, int i, int i2, int i3) {
        this.kind = i3;
        this.text = str;
        this.modifier = modifier;
        this.fontSize = j;
        this.lineHeight = j2;
        this.fontWeight = fontWeight;
        this.letterSpacing = j3;
        this.textAlign = textAlign;
        this.style = textStyle;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        // Both branches make the identical BrandedText call, so the value of kind does not change
        // what is drawn.
        switch (kind) {
            case 0: {
                ((Integer) obj2).getClass();
                // Only flags gets its low bit set and goes through updateChangedFlags, while
                // extraFlags goes to BrandedText unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TextStyle textStyle = this.style;
                int extraFlags = this.extraFlags;
                BrandedTextKt.BrandedText(text, modifier, fontSize, lineHeight, fontWeight, letterSpacing, textAlign, textStyle, composer, updateChangedFlags, extraFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TextStyle textStyle = this.style;
                int extraFlags = this.extraFlags;
                BrandedTextKt.BrandedText(text, modifier, fontSize, lineHeight, fontWeight, letterSpacing, textAlign, textStyle, composer, updateChangedFlags, extraFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
