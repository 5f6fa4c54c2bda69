package app.content

/** Install state of a bundled content pack; callers branch on the ordinal, so the order stays. */
enum class InstallStatus { NEEDS_INSTALL, INSTALLING, INSTALLED }
