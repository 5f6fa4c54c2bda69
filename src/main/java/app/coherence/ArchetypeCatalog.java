/*
 * Builds a fixed catalog, once at class load, that maps sixteen archetype keys to
 * AffirmationsDetailComponent records. Each record holds the same key, a set of lowercase trigger
 * words, a second label string and a JourneyPhase. A separate set of common function words is kept
 * in stopWords. Both fields are filled in one static block and never reassigned, so every reader
 * sees the same instances after the class is initialised. Several trigger words sit in more than
 * one archetype, such as "bed" in somatic_flow and sleep_rest, "rest" in safety_calm and
 * sleep_rest, and "higher" in transform_growth and transcendence, so one word can point to several
 * archetypes.
 */
package app.coherence;

import app.journey3.JourneyPhase;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import java.util.Set;

/**
 * Holds only static members and, being abstract, is never instantiated directly; all access goes
 * through the two static fields.
 */
public abstract class ArchetypeCatalog {
    /**
     * Lowercase pronouns, articles, auxiliaries and prepositions held as a set; String membership
     * tests are case-sensitive, so text must be lowercased before it is checked against this set.
     */
    public static final Set stopWords;
    /**
     * Declared as Object but holds the map built from the pairs below, keyed by archetype key;
     * readers must cast it to a Map to look an archetype up.
     */
    public static final Object archetypes;

    static {
        // Each pair's first element repeats the first constructor argument of its component, so
        // renaming an archetype means changing both strings or the map key and the component's own
        // key drift apart. Trigger words are lowercase, and hyphenated forms such as
        // "light-footed" and "bullet-proof" are single entries, so they match only a whole token
        // that keeps its hyphen.
        Pair[] pairs = {
            new Pair("somatic_flow", new AffirmationsDetailComponent("somatic_flow", ArraysKt.toSet(new String[]{"walk", "stride", "steps", "gait", "glide", "move", "movement", "agile", "nimble", "graceful", "grace", "poise", "light-footed", "body", "muscles", "feet", "bed", "jump", "plant"}), "somatic_anchor", JourneyPhase.OPENING)),
            new Pair("somatic_energy", new AffirmationsDetailComponent("somatic_energy", ArraysKt.toSet(new String[]{"energy", "fuels", "powers", "vitality", "vigor", "fire", "fuel", "energized", "limitless", "unlimited", "endless", "reserves", "revitalizes", "recharge"}), "resource_activation", JourneyPhase.RISING)),
            new Pair("somatic_nourishment", new AffirmationsDetailComponent("somatic_nourishment", ArraysKt.toSet(new String[]{"water", "drink", "hydration", "hydrated", "sip", "glass", "nourish", "nourished", "absorbs", "cells", "skin", "glow", "glows", "nutrients", "plants"}), "nurture_anchor", JourneyPhase.OPENING)),
            new Pair("safety_calm", new AffirmationsDetailComponent("safety_calm", ArraysKt.toSet(new String[]{"calm", "peace", "peaceful", "serene", "serenity", "still", "quiet", "tranquil", "relaxed", "rest", "restful", "centered", "grounded", "roots", "earth", "stable", "steady", "cool"}), "safety_establishment", JourneyPhase.OPENING)),
            new Pair("safety_protection", new AffirmationsDetailComponent("safety_protection", ArraysKt.toSet(new String[]{"protected", "shield", "fortress", "castle", "impregnable", "impenetrable", "invulnerable", "untouchable", "unassailable", "impervious", "safe", "safety", "secure", "bulletproof", "bullet-proof", "indestructible", "unbreakable"}), "boundary_reinforcement", JourneyPhase.RISING)),
            new Pair("agency_creation", new AffirmationsDetailComponent("agency_creation", ArraysKt.toSet(new String[]{"create", "creates", "creativity", "creative", "imagine", "imagination", "innovate", "vision", "ideas", "inspired", "inspiration", "compose", "composing", "art", "express", "build", "design", "craft", "invent"}), "possibility_expansion", JourneyPhase.PEAK)),
            new Pair("agency_action", new AffirmationsDetailComponent("agency_action", ArraysKt.toSet(new String[]{"act", "action", "achieve", "accomplish", "do", "initiate", "decisive", "decisiveness", "commit", "commitment", "execute", "focus", "focused", "laser", "sharp", "precision", "intent", "intention", "priority", "prioritize", "discipline"}), "behavioral_activation", JourneyPhase.PEAK)),
            new Pair("agency_receiving", new AffirmationsDetailComponent("agency_receiving", ArraysKt.toSet(new String[]{"receive", "receives", "receiving", "welcome", "attract", "attracts", "draw", "draws", "allow", "open", "come", "comes", "flow", "flows", "flowing", "abundance", "abundant", "prosperity", "prosperous", "wealth", "money", "income", "financial", "resources", "opportunities", "support"}), "receptivity_opening", JourneyPhase.PEAK)),
            new Pair("identity_strength", new AffirmationsDetailComponent("identity_strength", ArraysKt.toSet(new String[]{"strong", "strength", "resilient", "powerful", "warrior", "spartan", "fierce", "unstoppable", "unbreakable", "titan", "conquer", "crush", "destroy", "fearless", "bold", "brave", "courage", "courageous", "daring"}), "ego_strengthening", JourneyPhase.PEAK)),
            new Pair("identity_worth", new AffirmationsDetailComponent("identity_worth", ArraysKt.toSet(new String[]{"worthy", "deserve", "deserving", "valued", "appreciated", "enough", "valid", "validated", "respect", "love", "loved", "accepted", "accepting", "beautiful", "magnificent", "extraordinary", "excellent", "incredible"}), "self_worth_installation", JourneyPhase.PEAK)),
            new Pair("transform_reframe", new AffirmationsDetailComponent("transform_reframe", ArraysKt.toSet(new String[]{"transform", "rewrite", "reframe", "overcome", "beyond", "past", "through", "break", "free", "release", "dissolve", "eradicate", "transmute", "convert", "turn", "shed", "mistakes", "setbacks", "failure", "fear", "doubt", "doubts"}), "cognitive_restructuring", JourneyPhase.INTEGRATION)),
            new Pair("transform_growth", new AffirmationsDetailComponent("transform_growth", ArraysKt.toSet(new String[]{"grow", "grows", "growing", "growth", "develop", "expand", "rise", "rising", "ascend", "ascent", "soar", "higher", "heights", "peaks", "mountain", "progress", "evolve", "improving", "better", "upgrade", "level"}), "future_pacing", JourneyPhase.INTEGRATION)),
            new Pair("relational_connection", new AffirmationsDetailComponent("relational_connection", ArraysKt.toSet(new String[]{"connect", "connections", "relationship", "relationships", "people", "trust", "listen", "communicate", "express", "honest", "honesty", "empathy", "care", "compassion", "kind", "kindness", "forgive", "forgiveness", "together", "mutual", "bond", "bonding"}), "social_reinforcement", JourneyPhase.PEAK)),
            new Pair("sleep_rest", new AffirmationsDetailComponent("sleep_rest", ArraysKt.toSet(new String[]{"sleep", "sleeper", "dream", "dreams", "pillow", "bed", "night", "rest", "restful", "tidy", "covers", "waking", "wake", "morning", "routine"}), "parasympathetic_activation", JourneyPhase.CLOSURE)),
            new Pair("emergence_forward", new AffirmationsDetailComponent("emergence_forward", ArraysKt.toSet(new String[]{"carry", "forward", "onward", "continue", "continuing", "ready", "equipped", "prepared", "renewed", "refreshed", "emerge", "emerged", "awakened", "unstoppable", "risen", "return", "returning", "begin", "beginning", "new", "vitalized", "recharged", "invigorated"}), "post_hypnotic_bridge", JourneyPhase.CLOSURE)),
            new Pair("transcendence", new AffirmationsDetailComponent("transcendence", ArraysKt.toSet(new String[]{"divine", "gods", "universe", "cosmic", "transcend", "spirit", "sacred", "infinite", "eternal", "higher", "forces", "guided", "blessing", "miracle", "harmony", "favour"}), "transpersonal_resource", JourneyPhase.INTEGRATION))
        };
        // Kotlin's mapOf over a pair array keeps the listed iteration order, and a repeated key
        // would keep only the later value; the keys here are all distinct, so all sixteen entries
        // survive.
        archetypes = MapsKt.mapOf(pairs);
        // toSet on an array keeps first-seen order and drops duplicates, so listing a word twice
        // here has no effect.
        stopWords = ArraysKt.toSet(new String[]{"i", "my", "me", "am", "is", "are", "the", "a", "an", "and", "or", "to", "of", "in", "for", "on", "at", "by", "it", "its", "this", "that", "with", "from", "as", "be", "was", "were", "been", "being", "have", "has", "had", "do", "does", "did", "will", "would", "could", "should", "may", "might", "can", "shall", "not", "no", "so", "but", "if", "than", "too", "very", "just", "about", "up", "out", "all", "each", "every", "into", "own", "more"});
    }
}
