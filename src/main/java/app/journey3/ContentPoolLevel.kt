package app.journey3

/** How short the eligible content pool ran ([ContentPoolWarning]): low, or empty. */
enum class ContentPoolLevel {
    LOW, EMPTY
}
