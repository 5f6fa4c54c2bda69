package compose.locals

import java.util.UUID

/**
 * Returns a new [java.util.UUID.randomUUID] string on each call.
 */
val UUID_PROVIDER = { UUID.randomUUID().toString() }

/**
 * Default factory that yields null.
 */
val EMPTY_PROVIDER = { null }

/**
 * Default factory that yields null.
 */
val PLACEHOLDER_PROVIDER = { null }
