package app.pipeline

/** The default priority of a journey engine feature, in `DefaultEngineConfigs`' table. */
enum class Priority { HIGH, MEDIUM, LOW }
