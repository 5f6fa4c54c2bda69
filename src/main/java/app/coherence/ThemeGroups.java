package app.coherence;

import app.util.ArrayUtil;
import java.util.Set;

/**
 * The groups overlap: "grounding_peace" is in all three, and "sleep_rest" is in both the
 * connection and recovery groups.
 */
public abstract class ThemeGroups {
    public static final Set vitalityThemes = ArrayUtil.toSet(new String[]{"energy_vitality", "focus_concentration", "autonomy_self_worth", "grounding_peace"});
    public static final Set connectionThemes = ArrayUtil.toSet(new String[]{"grounding_peace", "relationships_love", "sleep_rest"});
    public static final Set recoveryThemes = ArrayUtil.toSet(new String[]{"sleep_rest", "grounding_peace", "potential_breakthrough", "resilience_protection"});
}
