package app.billing

/** The trust banner of a plan that never activated and owes nothing (wire kind "never_activated_no_debt"). */
object NeverActivatedNoDebt : PauseState
