package app.error

// The binding failure that ResultState's Failed carries is the same exception class (message, cause).
typealias ServiceBindingException = app.backgroundmusic.BundleVerificationException
