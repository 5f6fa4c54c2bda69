package app.focus.settings

/** Areas of life a program can weight; stored by name in the program settings' priority map. */
enum class LifeArea { MINDFULNESS, CONFIDENCE, HEALTH }
