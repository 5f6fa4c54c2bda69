/*
 * Shows the phone ad artwork and wraps it in two containers. On Android P and later, the raw ad
 * resource is loaded by Coil through an ImageDecoderDecoder. All artwork instances share one
 * ImageLoader, kept in PhoneAdImageLoaderHolder and built under a lock on first use. Older devices
 * show a static drawable instead. PhoneAdStill places the artwork as a click target above an
 * optional label, and PhoneAdHomeCard puts its content inside a rounded, tinted Surface.
 */
package app.phone.ad

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.ImageDecoderDecoder
import app.R

/**
 * Both branches use the caller's modifier with the given height and Fit scaling, and share one
 * content description, so layout does not depend on the API level.
 */
@Composable
fun PhoneAdArtwork(modifier: Modifier, height: Dp) {
    // The context is used only to reach applicationContext, so the cached loader keeps no
    // reference to an Activity.
    val context = LocalContext.current
    val cd = stringResource(R.string.phone_ad_content_desc)
    // The platform ImageDecoder arrived in API 28 (P), so the decoder factory is only added there.
    // Earlier versions take the static preview branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // One image loader is created lazily and shared by every artwork instance.
        val imageLoader = PhoneAdImageLoaderHolder.imageLoader ?: synchronized(PhoneAdImageLoaderHolder) {
            // This second check runs inside the lock. A thread that waited sees the loader another
            // thread just built and reuses it, so only one loader is ever built.
            PhoneAdImageLoaderHolder.imageLoader ?: ImageLoader.Builder(context.applicationContext)
                .components { add(ImageDecoderDecoder.Factory()) }
                .build()
                .also { PhoneAdImageLoaderHolder.imageLoader = it }
        }
        // The model is a raw resource id, which Coil resolves and decodes through the shared
        // loader.
        AsyncImage(
            model = R.raw.phone_ad,
            contentDescription = cd,
            imageLoader = imageLoader,
            modifier = modifier.height(height),
            contentScale = ContentScale.Fit
        )
    } else {
        // The drawable loads synchronously, so nothing is pending here and no loader is needed.
        Image(
            painter = painterResource(R.drawable.phone_ad_preview),
            contentDescription = cd,
            modifier = modifier.height(height),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Clickable ad artwork with an optional label below it.
 */
@Composable
internal fun PhoneAdStill(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 168.dp,
    showLabel: Boolean = true
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the artwork is clickable; the label below does not respond to taps. Role.Button
        // tells accessibility services it acts as a button.
        PhoneAdArtwork(
            height = height,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = onClick)
        )
        // When showLabel is false, neither the spacer nor the text is emitted, so the column is
        // exactly the artwork's height (168dp by default).
        if (showLabel) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.phone_ad_still_label),
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.onSurface
            )
        }
    }
}

/** Home page ad card */
@Composable
fun PhoneAdHomeCard(
    onOpen: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = AppColors.surface,
        tonalElevation = 2.dp
    ) {
        // PhoneAdHomeCardContent is called with the callbacks, and the value it returns is then
        // invoked as the Surface's content.
        PhoneAdHomeCardContent(
            onCardClick = onOpen,
            onDismissClick = onDismiss
        )()
    }
}

/** The one image loader every phone-ad artwork shares, created on first use. */
internal object PhoneAdImageLoaderHolder {
    /**
     * Volatile makes the write done inside the synchronized block visible to the unlocked first
     * read in other threads.
     */
    @Volatile
    var imageLoader: ImageLoader? = null
}
