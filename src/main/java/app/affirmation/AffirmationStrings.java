/*
 * Holds the fixed English text for the affirmation recording screens: hints, status lines, button
 * labels, a note about the user's voice replacing the default, and a pool of encouraging lines.
 * Every member is a public static field and the class is abstract, so callers read the text
 * straight off the class and no instance is made.
 */
package app.affirmation;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Static text used in the affirmation recording flow.
 */

public abstract class AffirmationStrings {

    /**
     * None of these fields are final, so any code can reassign a message at runtime, and every
     * later reader then sees the new text.
     */
    public static String readAffirmationHint = "Read the affirmation aloud";

    public static String savedMessage = "Saved!";

    public static String processingMessage = "Processing\u2026";

    /**
     * The {brand} token stays literal in this string; nothing in this class fills it in.
     */
    public static String analysingMessageTemplate = "Analysing {brand} affirmation\u2026";

    public static String recordingErrorTitle = "Recording Error";

    public static String chooseAffirmationPrompt = "Choose an affirmation to record";

    public static String voiceReplacesDefaultNote = "Your voice will replace the default in your journeys";

    public static String writeAffirmationHint = "Write your affirmation";

    public static String startWithIAmHint = "Start with \"I am\" and speak your maush";

    public static String voiceInJourneyTitle = "Your Voice in Your Journey";

    public static String voiceInJourneyBody = "When you record an affirmation, your voice replaces the default professional voice in future journeys. Your voice becomes part of the layered audio experience.";

    public static String rerecordLabel = "Re-record";

    public static String saveLabel = "Save";

    public static String skipLabel = "Skip";

    public static String cancelLabel = "Cancel";

    public static String recordThisLabel = "Record This";

    public static String tryAgainLabel = "Try Again";

    public static String gotItLabel = "Got it";

    public static String backToListLabel = "\u2190 Back to list";

    /**
     * The leading symbol is written as a UTF-16 surrogate pair, so it counts as two chars in
     * String.length().
     */
    public static String hearVoiceInJourneyLabel = "\ud83c\udfa7  Hear your voice in a journey";

    public static String previewJourneyWithVoiceLabel = "preview journey with your voice";

    public static String doneForNowLabel = "Done for now";

    public static String recordingTipText = "\ud83d\udca1 Tip: The more you record, the richer your journey experience.";

    /** Encouragement lines. */
    public static List<String> encouragingMessages = CollectionsKt.listOf(new String[]{"This is time well invested.", "You are building your own private library of affirmations.", "Your journeys will be uniquely yours.", "Each recording moves you closer to your full potential.", "Every take you keep is one only you could have made."});
}
