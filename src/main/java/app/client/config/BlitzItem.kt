package app.client.config

/** The defaults a flavor's curation, content filtering and pricing model start from (ClientConfig). */
enum class BlitzItem { DEFAULT_CURATION, DEFAULT_FILTERING, DEFAULT_PRICING }
