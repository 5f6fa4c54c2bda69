package app.billing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts billing notices (refund processed, refund request update) on the "billing" channel that
 * PremiumManager also posts its double-charge notice on.
 */
class BillingNotificationManager(val context: Context) {

    fun createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel("billing", "Billing", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    fun showNotification(title: CharSequence, body: String) {
        createChannel()
        val notification = NotificationCompat.Builder(context, "billing")
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setAutoCancel(true)
            .build()
        try {
            context.getSystemService(NotificationManager::class.java)?.notify(3101, notification)
        } catch (e: SecurityException) {
            // Notification permission missing; skip the notice.
        }
    }
}
