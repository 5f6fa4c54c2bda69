/*
 * Fixed vocabulary of journey tags, split into goal tags and practice tags and built once at class
 * load; the abstract class only holds these static collections.
 */
package affirmations;

import java.util.List;
import java.util.Set;

public abstract class JourneyTagCatalog {

  public static final List goalTags;
  public static final List practiceTags;
  public static final Set allTags;

  static {
    // 23 goal tags; their order here is the iteration order of goalTags and of the first part of
    // allTags.
    String[] elements_goals = {"wealth_abundance", "drive_determination", "resilience_protection", "courage_bravery", "focus_concentration", "creativity_imagination", "cognitive_reframing", "music_mastery", "relationships_love", "leadership_influence", "hydration_wellness", "training_discipline", "sleep_rest", "physical_grace", "autonomy_self_worth", "joy_humour", "fortune_favour", "potential_breakthrough", "grounding_peace", "spiritual_higher_forces", "home_environment", "memory_cognition", "energy_vitality"};
    goalTags = kotlin.collections.CollectionsKt.listOf(elements_goals);

    // 36 practice tags, none repeating a goal tag.
    String[] elements_practices = {"lucid_dreaming", "shadow_integration", "inner_child", "self_compassion", "intuition_clarity", "presence_mindfulness", "breathwork", "somatic_release", "nervous_system_regulation", "vagal_tone", "posture_alignment", "metabolic_fire", "deep_work", "athletic_performance", "public_speaking", "negotiation_mastery", "writing_voice", "stage_presence", "boundaries", "intimacy_vulnerability", "fatherhood", "motherhood", "friendship_depth", "community_belonging", "death_acceptance", "awe_wonder", "service_purpose", "lineage_ancestors", "non_duality", "synchronicity", "money_relationship", "digital_detox", "morning_ritual", "evening_ritual", "travel_grounding", "negotiation_calm"};
    practiceTags = kotlin.collections.CollectionsKt.listOf(elements_practices);

    // Goals come first, then practices; toSet drops duplicates while keeping first-seen order, so
    // with no overlap the set holds all 59 tags and membership checks need not scan both lists.
    allTags = kotlin.collections.CollectionsKt.toSet(kotlin.collections.CollectionsKt.plus(goalTags, practiceTags));
  }
}
