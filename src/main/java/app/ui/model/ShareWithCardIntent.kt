package app.ui.model

import android.net.Uri

/**
 * Share the given text together with a card image.
 */
data class ShareWithCardIntent(
    val shareText: String,
    val imageUri: Uri
) : UiAction
