/*
 * Three fixed sets of theme names that overlap: "grounding_peace" belongs to all three sets, and
 * "sleep_rest" belongs to both connection and recovery, so one theme can be in several groups at
 * once.
 */
package app.coherence;

import kotlin.collections.SetsKt;
import java.util.Set;

public abstract class ThemeGroups {
    public static final Set vitalityThemes = SetsKt.setOf(new String[]{"energy_vitality", "focus_concentration", "autonomy_self_worth", "grounding_peace"});
    public static final Set connectionThemes = SetsKt.setOf(new String[]{"grounding_peace", "relationships_love", "sleep_rest"});
    public static final Set recoveryThemes = SetsKt.setOf(new String[]{"sleep_rest", "grounding_peace", "potential_breakthrough", "resilience_protection"});
}
