package app.ui.model

/**
 * How the tester's spatial engine picks its head-related transfer function: AUTO by position, the
 * FORMULA model only, the VIKING measured set, or an A/B test between them. The tester lists the
 * entries in this order.
 */
enum class HrtfMode {
    AUTO,
    FORMULA,
    VIKING,
    A_B_TEST,
}
