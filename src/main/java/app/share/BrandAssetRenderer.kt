package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.core.content.FileProvider
import app.zendavan.QrEncoder
import java.io.File

/**
 * Renders the branded invite card of the social rewards screen: the referral code and a QR code
 * of the install link, saved under the cache's share_images directory.
 */
class BrandAssetRenderer(
    private val context: Context,
    private val artworkBackground: ShareArtworkBackground,
) {

    /** The card's content URI; throws when it cannot be drawn or saved (the caller shares text only). */
    fun renderInviteCard(referralCode: String): Uri {
        val size = 1080
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#0D0D1A"))
        val qr = QrEncoder.encode("https://samplevoice.example/install?ref=$referralCode")
        val cells = qr.size + 2 * qr.quietZone
        val cell = 560 / cells
        val left = (size - cell * cells) / 2
        val top = 120
        val light = Paint().apply { color = Color.WHITE }
        val dark = Paint().apply { color = Color.BLACK }
        canvas.drawRect(left.toFloat(), top.toFloat(), (left + cell * cells).toFloat(), (top + cell * cells).toFloat(), light)
        for (y in 0 until qr.size) for (x in 0 until qr.size) {
            if (!qr.modules[y][x]) continue
            val px = left + (x + qr.quietZone) * cell
            val py = top + (y + qr.quietZone) * cell
            canvas.drawRect(px.toFloat(), py.toFloat(), (px + cell).toFloat(), (py + cell).toFloat(), dark)
        }
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 64f; textAlign = Paint.Align.CENTER }
        canvas.drawText(referralCode, size / 2f, (top + cell * cells + 140).toFloat(), text)
        val dir = File(context.cacheDir, "share_images").apply { mkdirs() }
        val file = File(dir, "invite_$referralCode.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}
