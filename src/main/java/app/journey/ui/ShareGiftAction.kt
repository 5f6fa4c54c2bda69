package app.journey.ui

import android.content.Intent
import android.widget.Toast
import app.ui.model.TapEvent
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment

/**
 * Creates a gift with the fragment's gift offer manager and hands its share
 * message to the OS share sheet. Shows a toast if no gift could be created.
 */
suspend fun JourneyHomeFragment.ShareGiftAction() {
    // A null result means no gift was created and only the toast is shown.
    val result = giftOfferManager.mintGift()
    if (result != null) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, result.shareMessage)
        }
        startActivity(Intent.createChooser(intent, "Send your gift"))
        // Reported once the sheet opens, not when the user actually sends.
        viewModel.onAction(TapEvent.Reset)
    } else {
        Toast.makeText(
            requireContext(), "Couldn't create a gift right now — please try again later.", Toast.LENGTH_SHORT
        ).show()
    }
}
