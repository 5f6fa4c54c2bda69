package app.pipeline

/** How much NuggetAssembler reports while it assembles; NONE reports nothing. */
enum class LogLevel {
    NONE,
    VERBOSE;

    companion object {
        /** One report line: the stage, the event and its fields, e.g. "[LEAD] cache_hit cycle=3". */
        fun format(stage: String, event: String, fields: Map<String, Any?>): String =
            "[$stage] $event" + fields.entries.joinToString("") { " ${it.key}=${it.value}" }
    }
}
