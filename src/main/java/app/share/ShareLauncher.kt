/*
 * Builds one send intent for the URI and starts it; the platform table may pin it to one package,
 * the new-task flag lets a non-activity context start it, and start errors come back as Failed,
 * not thrown.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Starts the share of an exported file: straight into the platform's app when it is installed,
 * else through the system share sheet.
 */
class ShareLauncher(private val context: Context) {

    fun shareToPlatform(contentUri: Uri, mimeType: String, platform: SharePlatform, shareText: String?): ShareLaunchResult {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, contentUri)
            shareText?.let { putExtra(Intent.EXTRA_TEXT, it) }
            // The read grant lets the receiving app open the content URI; the copied intent below
            // keeps it.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // GENERIC and SMS have no entry, so they always use the chooser.
        val target = PLATFORM_PACKAGES[platform]
        return try {
            // A package without a launch intent counts as not installed, so X without its app
            // falls back to the chooser and returns Launched(null).
            if (target != null && context.packageManager.getLaunchIntentForPackage(target) != null) {
                context.startActivity(Intent(send).setPackage(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                Launched(target)
            } else {
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                Launched(null)
            }
        } catch (e: ActivityNotFoundException) {
            // Only these two exceptions become Failed; any other propagates.
            Failed(e.message ?: "no app can share this file")
        } catch (e: SecurityException) {
            Failed(e.message)
        }
    }

    private companion object {
        val PLATFORM_PACKAGES = mapOf(
            SharePlatform.INSTAGRAM to "com.instagram.android",
            SharePlatform.X to "com.twitter.android",
            SharePlatform.TIKTOK to "com.zhiliaoapp.musically",
            SharePlatform.WHATSAPP to "com.whatsapp",
        )
    }
}
