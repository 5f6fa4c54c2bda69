package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The intent of a journey: the standard mix or one that favours novel affirmations. */
@Serializable
enum class AffirmationsDetailComponent {
    STANDARD, NOVELTY;

    companion object {
        @JvmField
        val cachedSerializer: Lazy<KSerializer<AffirmationsDetailComponent>> = lazy { serializer() }
    }
}
