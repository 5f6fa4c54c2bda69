/*
 * Converts colors between packed ARGB and the CAM16 appearance model, also producing CAM16-UCS
 * coordinates. fromInt runs the forward model: linear sRGB, then XYZ, then cone space, then
 * adapted and compressed responses, and from those hue, lightness, chroma and colorfulness.
 * fromJch builds an instance directly from J, C and h. toInt runs the same chain backwards under
 * the viewing conditions it is given. All derived values are computed once and stored in final
 * fields.
 */
package R;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Color appearance in CAM16 (hue h, chroma C, lightness J) together with the
 * CAM16-UCS coordinates (J*, a*, b*).
 */
public final class Cam16 {
    /**
     * Hue in CAM16, in degrees
     */
    public final float hue;
    
    /**
     * Chroma in CAM16
     */
    public final float chroma;
    
    /**
     * Lightness J in CAM16
     */
    public final float lightness;
    
    /**
     * CAM16-UCS lightness J* = 1.7 J / (1 + 0.007 J)
     */
    public final float saturation;
    
    /**
     * CAM16-UCS 'a' coordinate. a* = M' * cos(h), M' being the CAM16-UCS colorfulness
     */
    public final float astar;
    
    /**
     * CAM16-UCS 'b' coordinate. b* = M' * sin(h)
     */
    public final float bstar;

    /**
     * Stores all six values as given and checks none of them; fromInt and fromJch derive J*, a*
     * and b* from J, C and h with the same formulas.
     */
    public Cam16(float hue, float chroma, float lightness, float saturation, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.saturation = saturation;
        this.astar = astar;
        this.bstar = bstar;
    }
    
    /**
     * @param argb ARGB representation of a color
     * @return CAM16 appearance of the color in the default viewing conditions
     */
    public static Cam16 fromInt(int argb) {
        // Only the default viewing conditions are used here, so toInt inverts this conversion only
        // when it is also given ViewingConditions.DEFAULT.
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Only the red, green and blue channels are read, so the alpha of argb has no effect on
        // the result.
        float redL = CamUtils.linearize(Color.red(argb));
        float greenL = CamUtils.linearize(Color.green(argb));
        float blueL = CamUtils.linearize(Color.blue(argb));
        float[][] srgbToXyz = CamUtils.SRGB_TO_XYZ;
        // Linear sRGB goes to XYZ by a 3x3 matrix product, with row 0 giving X, row 1 Y and row 2
        // Z.
        float x = srgbToXyz[0][0] * redL + srgbToXyz[0][1] * greenL + srgbToXyz[0][2] * blueL;
        float y = srgbToXyz[1][0] * redL + srgbToXyz[1][1] * greenL + srgbToXyz[1][2] * blueL;
        float z = srgbToXyz[2][0] * redL + srgbToXyz[2][1] * greenL + srgbToXyz[2][2] * blueL;
        float[][] xyzToCam16Rgb = CamUtils.XYZ_TO_CAM16RGB;
        // XYZ is moved into CAM16 cone space, and each channel is then scaled by its adaptation
        // factor from rgbD.
        float rC = xyzToCam16Rgb[0][0] * x + xyzToCam16Rgb[0][1] * y + xyzToCam16Rgb[0][2] * z;
        float gC = xyzToCam16Rgb[1][0] * x + xyzToCam16Rgb[1][1] * y + xyzToCam16Rgb[1][2] * z;
        float bC = xyzToCam16Rgb[2][0] * x + xyzToCam16Rgb[2][1] * y + xyzToCam16Rgb[2][2] * z;
        float rD = viewingConditions.rgbD[0] * rC;
        float gD = viewingConditions.rgbD[1] * gC;
        float bD = viewingConditions.rgbD[2] * bC;
        // The power law works on the magnitude, and signum restores the sign below, so negative
        // cone values stay negative. Example: an rAF of 27.13 gives 400 × 27.13 / 54.26 = 200, and
        // the response approaches 400 as rAF grows.
        float rAF = (float)Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
        float gAF = (float)Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
        float bAF = (float)Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // a is the red-green opponent signal and b the yellow-blue one; u is used in the
        // denominator of t, and p2 is the achromatic pre-response that sets lightness.
        float a = (float)(rA * 11.0 + gA * -12.0 + (double)bA) / 11.0F;
        float b = (float)(rA + gA - bA * 2.0) / 9.0F;
        float u = (rA * 20.0F + gA * 20.0F + 21.0F * bA) / 20.0F;
        float p2 = (rA * 40.0F + gA * 20.0F + bA) / 20.0F;
        float atan2 = (float)Math.atan2(b, a);
        float atanDegrees = atan2 * 180.0F / (float)Math.PI;
        // atan2 yields degrees in [-180, 180], and negatives get 360 added, so hue ends in [0,
        // 360); for example -30 becomes 330.
        float hue =
                atanDegrees < 0.0F ? atanDegrees + 360.0F : atanDegrees >= 360.0F ? atanDegrees - 360.0F : atanDegrees;
        float hueRadians = (float)Math.PI * hue / 180.0F;
        float ac = p2 * viewingConditions.nbb;
        // J is the achromatic response relative to that of the white point, raised to z × surround
        // and scaled by 100, so ac equal to achromaticResponse gives exactly J = 100.
        float J = (float)Math.pow(
                        ac / viewingConditions.achromaticResponse,
                        viewingConditions.z * viewingConditions.surround
                ) * 100.0F;
        // value not used
        Math.sqrt(J / 100.0F);
        float awPlusFour = viewingConditions.achromaticResponse + 4.0F;
        float hueForE = hue < 20.14 ? 360.0F + hue : hue;
        // The eccentricity factor stays between 0.7 and 1.2, because the cosine ranges over -1..1:
        // 0.25 × (3.8 - 1) = 0.7 and 0.25 × (3.8 + 1) = 1.2.
        float e =
                0.25F * (float)(Math.cos(hueForE * Math.PI / 180.0 + 2.0) + 3.8);
        // t grows with the opponent magnitude sqrt(a² + b²), so a neutral color with a = b = 0
        // gets t = 0 and with it zero chroma, colorfulness, a* and b*.
        float t =
                e * 3846.1538F * viewingConditions.nc * viewingConditions.ncb * (float)Math.sqrt((double)(a * a + b * b)) / (u + 0.305F);
        // The background ratio enters through (1.64 - 0.29^n)^0.73. Chroma then scales alpha by
        // sqrt(J / 100), so alpha 80 at J 25 gives C = 80 × 0.5 = 40.
        float alpha = (float)Math.pow((double)t, 0.9) *
                (float)Math.pow(1.64 - Math.pow(0.29, (double)viewingConditions.backgroundRatio),
                        0.73
                );
        float c = alpha * (float)Math.sqrt((double)J / (double)100.0F);
        float mc = c * viewingConditions.flRoot;
        // value not used
        Math.sqrt(alpha * viewingConditions.surround / awPlusFour);
        // Colorfulness M = C × flRoot is compressed logarithmically into the UCS value M'. M = 0
        // gives M' = 0, and M' grows ever more slowly as M rises.
        float m =
                43.85965F * (float)Math.log(mc * 0.0228F + 1.0F);
        // a* and b* project M' onto the hue angle in radians, so their distance from the origin
        // equals M'.
        float astar = m * (float)Math.cos(hueRadians);
        float bstar = m * (float)Math.sin(hueRadians);
        // The fourth argument is J*, for example 1.7 × 50 / 1.35 ≈ 62.96 for J = 50.
        return new Cam16(hue, c, J, 1.7F * J / (0.007F * J + 1.0F), astar, bstar);
    }
    
    /**
     * @param lightness lightness J in CAM16
     * @param chroma    chroma C in CAM16
     * @param hue       hue h in CAM16, in degrees
     * @return CAM16 appearance in the default viewing conditions
     */
    public static Cam16 fromJch(float lightness, float chroma, float hue) {
        // J, C and h are kept as given: hue is not wrapped into [0, 360) and no range is checked.
        // Only M', a* and b* are derived, using the same formulas as the end of fromInt.
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        double lightnessRatio = lightness / 100.0;
        // value not used
        Math.sqrt(lightnessRatio);
        float awPlusFour = viewingConditions.achromaticResponse + 4.0F;
        // Colorfulness comes from chroma, so a chroma of 0 yields m = 0, mm = 0 and a* = b* = 0.
        float m = chroma * viewingConditions.flRoot;
        // value not used
        Math.sqrt(chroma / (float)Math.sqrt(lightnessRatio) * viewingConditions.surround / awPlusFour);
        float mm =
                43.85965F * (float)Math.log((double)1.0F + 0.0228 * (double)m);
        float astar = mm * (float)Math.cos((float)Math.PI * hue / 180.0F);
        float bstar = mm * (float)Math.sin((float)Math.PI * hue / 180.0F);
        return new Cam16(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }
    
    /**
     * @param viewingConditions viewing conditions required to convert
     *                          CAM16 colors to ARGB
     * @return color information in ARGB format
     */
    public int toInt(ViewingConditions viewingConditions) {
        // This inverts C = alpha × sqrt(J / 100). alpha is forced to 0 when chroma or lightness is
        // 0, which avoids dividing by sqrt(0). Example: chroma 40 at J 25 gives 40 / 0.5 = 80.
        float alpha = this.chroma == (float)0.0 || this.lightness == (float)0.0 ? 0.0F :
                this.chroma / (float)Math.sqrt((double)this.lightness / (double)100.0F);
        // This undoes alpha = t^0.9 × (1.64 - 0.29^n)^0.73 by dividing out the background term and
        // raising the result to 1 / 0.9.
        float t = (float)Math.pow(
                (double)alpha /
                        Math.pow(
                                1.64 - Math.pow(0.29, (double)viewingConditions.backgroundRatio),
                                0.73
                        ), 1.0 / 0.9
        );
        float h = (float)Math.PI * this.hue / 180.0F;
        // This is the same eccentricity factor as in fromInt, taken from the stored hue converted
        // to radians.
        float eHue = 0.25F * (float)(Math.cos((double)h + (double)2.0F) + 3.8);
        // This inverts J = 100 × (ac / achromaticResponse)^(surround × z), so J = 100 gives ac =
        // achromaticResponse. p2 then removes the nbb scaling that the forward model applied.
        float ac = viewingConditions.achromaticResponse * (float)Math.pow(
                (double)this.lightness / (double)100.0F,
                (double)1.0F / (double)viewingConditions.surround / (double)viewingConditions.z
        );
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float)Math.sin((double)h);
        float hCos = (float)Math.cos((double)h);
        // gamma sets the size of the opponent pair. a and b are its components along cos h and sin
        // h, so b / a equals tan h and the forward hue is reproduced.
        float gamma =
                23.0F * (p2 + 0.305F) * t / (t * 108.0F * hSin + androidx.compose.animation.a_2.B(t, 11.0F, hCos, p1 * 23.0F));
        float a = gamma * hCos;
        float b = gamma * hSin;
        // These rows invert the forward definitions of a, b and p2. Check with a = b = 0: each
        // response is 460 p2 / 1403, and the forward (40 + 20 + 1) / 20 of that is 61 × 460 /
        // 28060 × p2 = p2.
        float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;
        // This inverts the compression 400x / (x + 27.13) as x = 27.13 |rA| / (400 - |rA|), so a
        // response of 200 gives back 27.13. A magnitude above 400 makes the quotient negative, and
        // Math.max turns it into 0.
        float rCBase = (float)Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        // Raising to 1 / 0.42 and multiplying by 100 / fl undoes the forward power law, and signum
        // restores the sign; green and blue repeat the same steps.
        float rC = Math.signum(rA) * (100.0F / viewingConditions.fl) * (float)Math.pow(
                (double)rCBase,
                (double)1.0F / 0.42
        );
        float gCBase = (float)Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0F / viewingConditions.fl) * (float)Math.pow(
                (double)gCBase,
                (double)1.0F / 0.42
        );
        float bCBase = (float)Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0F / viewingConditions.fl) * (float)Math.pow(
                (double)bCBase,
                (double)1.0F / 0.42
        );
        // Dividing by rgbD removes the chromatic adaptation before cone space is mapped back to
        // XYZ.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];
        float[][] cam16RgbToXyz = CamUtils.CAM16RGB_TO_XYZ;
        float x = cam16RgbToXyz[0][0] * rF + cam16RgbToXyz[0][1] * gF + cam16RgbToXyz[0][2] * bF;
        float y = cam16RgbToXyz[1][0] * rF + cam16RgbToXyz[1][1] * gF + cam16RgbToXyz[1][2] * bF;
        float z = cam16RgbToXyz[2][0] * rF + cam16RgbToXyz[2][1] * gF + cam16RgbToXyz[2][2] * bF;
        // The androidx ColorUtils helper turns the XYZ triple into an sRGB color int.
        return ColorUtils.XYZToColor(x, y, z);
    }

}
