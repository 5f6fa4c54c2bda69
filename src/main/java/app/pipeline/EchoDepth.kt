package app.pipeline

import kotlinx.serialization.Serializable

/** How many echo layers a journey adds, from none to the maximum. */
@Serializable
enum class EchoDepth {
    NONE,
    SUBTLE,
    STANDARD,
    RICH,
    MAXIMUM
}
