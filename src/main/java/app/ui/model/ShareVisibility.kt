package app.ui.model

/** How prominently the session summary offers sharing; HIDDEN leaves the share row out. */
enum class ShareVisibility {
    HIDDEN,
    SUBTLE,
    PROMINENT,
}
