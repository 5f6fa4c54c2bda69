package app.journey3

/** One engine of the running journey as the status panel lists it. */
data class EngineStatus(
    val id: String,
    val name: String,
    val icon: String,
    val layer: PerceptualLayer,
    val metadata: Map<String, String>
)
