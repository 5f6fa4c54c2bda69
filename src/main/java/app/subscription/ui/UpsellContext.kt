package app.subscription.ui

/** Where an upsell was opened from: the trial's sixth day or the subscription hub (SelectionStateSetter's kinds 0 and 1). */
enum class UpsellContext { TRIAL_DAY6, HUB }
