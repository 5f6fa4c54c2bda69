package app.core2

/**
 * Where a playable sound comes from: a file path, a content URI or a raw resource (the subclasses
 * FileSource, UriSource, ResourceResult and ResourceId).
 */
abstract class AlarmSource
