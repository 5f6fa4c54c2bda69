/*
 * Turns a two-argument callback into an event for onEvent, with kind choosing the event: 0 builds
 * SetThemeWeight from a slug and a float, 1 builds PeekCategory from a slug and an emoji, 2 builds
 * ToggleSound from an id and a Boolean, and any other kind builds ToggleFeature2 from a
 * FeatureToggle and a Boolean.
 */
package app.ui.wizard

import app.notify.settings.ToggleSound
import app.journey3.FeatureToggle
import app.ui.model.ToggleFeature as ToggleFeature2

class SlugEventFactory(
    val onEvent: (Any) -> Unit,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? {
        // Arguments are cast without checks, so passing the wrong type for the kind throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                val slug = a as String
                val weight = b as Float
                onEvent(SetThemeWeight(slug, weight))
                Unit
            }
            1 -> {
                val slug = a as String
                val emoji = b as String
                onEvent(PeekCategory(slug, emoji))
                Unit
            }
            2 -> {
                val id = a as String
                val isOn = b as Boolean
                onEvent(ToggleSound(id, isOn))
                Unit
            }
            else -> {
                val feature = a as FeatureToggle
                val enabled = b as Boolean
                onEvent(ToggleFeature2(feature, enabled))
                Unit
            }
        }
    }
}
