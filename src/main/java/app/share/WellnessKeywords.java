/*
 * Holds 23 fixed lowercase topic words, with multiword entries joined by hyphens. Set lookups
 * match exactly, so other casing or spacing is not found.
 */
package app.share;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class WellnessKeywords {
    public static final Set KEYWORDS = SetsKt.setOf(new String[]{"abundance", "confidence", "gratitude", "grounding", "healing", "love", "motivation", "peace", "prosperity", "purpose", "resilience", "self-love", "sleep", "spirituality", "strength", "success", "wellness", "wisdom", "creativity", "focus", "forgiveness", "happiness", "inner-peace"});
}
