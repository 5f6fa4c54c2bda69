package app.journey3

/** The belief system that content is worded for. */
enum class BeliefSystem {
    UNIVERSAL, MONOTHEIST, PAGAN;
}
