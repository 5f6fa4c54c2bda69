package app.billing2

/**
 * The entries of a [ContentManifest]'s lists: its one builder (DbQuery kind 10) reads each category, voice and
 * feature of the manifest JSON as a plain string (its name), so these are names for String.
 */
typealias ManifestCategoryGroup = String

typealias ManifestVoice = String

typealias ManifestFeature = String
