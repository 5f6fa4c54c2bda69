package app.subscription.ui

import androidx.annotation.StringRes
import app.R

/** The pitch a paywall showing leads with; the dialog logs it with each impression. */
enum class PaywallAngle(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int) {
    CATEGORY_OF_ONE(R.string.paywall_angle_category_of_one_title, R.string.paywall_angle_category_of_one_description),
    YOUR_VOICE(R.string.paywall_angle_your_voice_title, R.string.paywall_angle_your_voice_description),
}
