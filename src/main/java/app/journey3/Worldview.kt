package app.journey3

/** The user's worldview, which picks the wording of spiritual content. */
enum class Worldview {
    SECULAR, MONOTHEIST, PAGAN, MONOTHEIST_PAGAN, NATURE, OPEN;
}
