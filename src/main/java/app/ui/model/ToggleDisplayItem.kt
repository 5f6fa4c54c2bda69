/*
 * Display row for one FeatureToggle: name, description, enabled and auto-changed flags,
 * CustomConfigSection priority, and an optional warning.
 */
package app.ui.model

import app.journey3.FeatureToggle

data class ToggleDisplayItem(
    val toggle: FeatureToggle,
    val name: String,
    val description: String,
    val isEnabled: Boolean,
    val isAutoChanged: Boolean,
    val priority: CustomConfigSection,
    val warningText: String?
)
