/*
 * Immutable per-tier limits for one DeviceTier: layer, subliminal-tier and echo counts plus two
 * mode descriptions, with equality and text built from all six fields. CapabilityMatrix builds one
 * for each tier; HIGH, for example, gets 12 layers, 3 subliminal tiers and 4 echoes.
 */
package app.ui.model;

import app.journey3.DeviceTier;

public final class TierCapabilities {
    public final String harmonyMode;
    public final String hrtfMode;
    public final int maxEchoes;
    public final int maxLayers;
    public final int maxSubliminalTiers;
    public final DeviceTier tier;

    /**
     * Argument order is tier, maxLayers, maxSubliminalTiers, hrtfMode, harmonyMode, maxEchoes.
     * Because maxEchoes comes last, swapping int arguments still compiles but stores the limits
     * under the wrong fields.
     */
    public TierCapabilities(DeviceTier deviceTier, int i, int i2, String str, String str2, int i3) {
        this.tier = deviceTier;
        this.maxLayers = i;
        this.maxSubliminalTiers = i2;
        this.hrtfMode = str;
        this.harmonyMode = str2;
        this.maxEchoes = i3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TierCapabilities)) {
            return false;
        }
        TierCapabilities tierCapabilities = (TierCapabilities) obj;
        // The tier is compared by reference and the mode strings with equals. A null hrtfMode or
        // harmonyMode on this object can therefore make equals throw once the earlier fields
        // match.
        return this.tier == tierCapabilities.tier && this.maxLayers == tierCapabilities.maxLayers && this.maxSubliminalTiers == tierCapabilities.maxSubliminalTiers && this.hrtfMode.equals(tierCapabilities.hrtfMode) && this.harmonyMode.equals(tierCapabilities.harmonyMode) && this.maxEchoes == tierCapabilities.maxEchoes;
    }

    public final int hashCode() {
        return Integer.hashCode(this.maxEchoes) + androidx.compose.animation.a_2.e(androidx.compose.animation.a_2.e(androidx.compose.animation.a_2.c(this.maxSubliminalTiers, androidx.compose.animation.a_2.c(this.maxLayers, this.tier.hashCode() * 31, 31), 31), 31, this.hrtfMode), 31, this.harmonyMode);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TierCapabilities(tier=");
        sb.append(this.tier);
        sb.append(", maxLayers=");
        sb.append(this.maxLayers);
        sb.append(", maxSubliminalTiers=");
        sb.append(this.maxSubliminalTiers);
        sb.append(", hrtfMode=");
        sb.append(this.hrtfMode);
        sb.append(", harmonyMode=");
        sb.append(this.harmonyMode);
        sb.append(", maxEchoes=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.maxEchoes, ")");
    }
}
