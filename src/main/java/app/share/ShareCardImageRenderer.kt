package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws the session share card (STORY size): the affirmation in the middle, the referral code
 * and the install link below it, on the app's dark background. Null when the image cannot be
 * saved, so the caller falls back to its own image.
 */
class ShareCardImageRenderer(private val exporter: BrandedShareExporter) {

    suspend fun renderShareCard(
        affirmationText: String,
        referralCode: String,
        deepLink: String,
        milestone: String?,
    ): Uri? = withContext(Dispatchers.Default) {
        runCatching {
            val format = ShareCardFormat.STORY
            val bitmap = Bitmap.createBitmap(format.width, format.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.parseColor("#0D0D1A"))
            val margin = 96
            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 72f }
            val layout = StaticLayout.Builder
                .obtain("\u201C$affirmationText\u201D", 0, affirmationText.length + 2, textPaint, format.width - 2 * margin)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build()
            canvas.save()
            canvas.translate(margin.toFloat(), (format.height - layout.height) / 2f)
            layout.draw(canvas)
            canvas.restore()
            val smallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#B3FFFFFF"); textSize = 40f; textAlign = Paint.Align.CENTER
            }
            var y = format.height - 360f
            milestone?.let { canvas.drawText(it, format.width / 2f, y, smallPaint); y += 70f }
            canvas.drawText("Code: $referralCode", format.width / 2f, y, smallPaint)
            canvas.drawText(deepLink, format.width / 2f, y + 70f, smallPaint)
            exporter.saveShareImage(bitmap, "card_$referralCode", format)
        }.getOrNull()
    }
}
