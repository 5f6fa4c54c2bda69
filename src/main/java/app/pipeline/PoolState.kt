package app.pipeline

/** The phase a [NuggetPool] hands entries out in: opening entries by index, the core queue, then closing entries by index. */
enum class PoolState { OPENING, CORE, CLOSING }
