package app.bundle.install

import androidx.work.workDataOf
import com.dalsatro.app.workers.BundleInstallWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.atomic.AtomicLong

/**
 * Publica o progresso da etapa de descriptografia em [worker] a cada 250 ms enquanto [scope]
 * estiver ativo. A fração é [decryptedBytes] / [totalBytes], limitada a 0..1 e escalada para 0..0,6.
 */
internal suspend fun decryptProgressLoop(
    scope: CoroutineScope,
    decryptedBytes: AtomicLong,
    totalBytes: Long,
    worker: BundleInstallWorker
) {
    while (scope.isActive) {
        // Example: 3 of 10 bytes decrypted gives 0.3 × 0.6 = 0.18; values past the total are held
        // at 0.6.
        val frac = (decryptedBytes.get().toFloat() / totalBytes)
            .coerceIn(0f, 1f) * 0.6f
        worker.setProgress(
            workDataOf(
                "install_stage" to "decrypting",
                "install_frac" to frac
            )
        )
        // The delay is cancellable, so cancelling scope stops the loop here.
        kotlinx.coroutines.delay(250)
    }
}
