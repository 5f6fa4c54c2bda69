package app.focus.settings

/** How insistent the program's nudges are; stored by name in the program settings. */
enum class NudgeStyle { GENTLE, BALANCED, PERSISTENT }
