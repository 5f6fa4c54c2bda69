package app.audio3

import android.content.Context
import app.journey.JourneyAgreementHolder

/**
 * Journey notification message templates.
 *
 * %1$s is filled with the journey name, %2$s with the pack name.
 */
class JourneyMessageTemplates(
    private val context: Context,
    journeyRepository: JourneyAgreementHolder,
) {
    /**
     * The \$ escapes keep Kotlin from reading $s as interpolation, leaving literal %1$s and %2$s
     * for String.format. Templates that use only %2$s still need both arguments passed, because
     * the placeholders are positional.
     */
    private val templates =
        listOf(
            MessageTemplate("Your journey awaits", "It's been a while — continue your %1\$s journey"),
            MessageTemplate("Time for yourself", "Take a moment with %1\$s today"),
            MessageTemplate("Just 3 minutes", "A quick %1\$s session can shift your whole day"),
            MessageTemplate("Your mind will thank you", "Pick up where you left off with %1\$s"),
            MessageTemplate("Ready when you are", "%1\$s is waiting for you 🌊"),
            MessageTemplate("Small steps, big shifts", "Resume %1\$s and keep the momentum going"),
            // Templates using the user's pack name
            MessageTemplate("Your %2\$s pack awaits", "You have fresh affirmations waiting in %2\$s"),
            MessageTemplate("Fresh content in %2\$s", "Your %2\$s pack has new affirmations to explore 🌊"),
        )
}
