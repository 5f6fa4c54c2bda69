/*
 * Adapts one listener class to two screens by kind, casting target and payload per case instead of
 * holding typed fields.
 */
package app.ui2

import android.widget.CompoundButton
import com.dalsatro.app.NotificationSettingsActivity
import com.dalsatro.app.SettingsActivity

/** Checked-change listener: [kind] 0 toggles a notification sound, any other kind forwards to [SettingsActivity]. */
class CheckedChangeDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            // Casts happen at toggle time, so a kind paired with the wrong target or payload types
            // fails with ClassCastException only when the switch first changes.
            0 -> (target as NotificationSettingsActivity).viewModel.toggleSound(
                (payload as NotificationSound).id,
                isChecked,
            )
            else -> {
                val ref = target as kotlin.jvm.internal.Ref.BooleanRef
                val activity = payload as SettingsActivity
                SettingsActivity.onEncryptionToggled(ref, activity, buttonView, isChecked)
            }
        }
    }
}
