package app.journey3

/** The voices a harmony pair joins. */
enum class PairType {
    SF_PF, TF_PF;
}
