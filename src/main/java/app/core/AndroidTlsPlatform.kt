package app.core

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.device.isDalvikVm
import app.support.AffirmationUtilsKt
import app.support.BasicCertificateChainCleaner
import app.tls.AndroidTrustRootIndex
import app.tls.Api29SocketAdapter
import app.tls.ConscryptFactory
import app.tls.Jdk9Factory
import app.tls.JdkFactory
import app.tls.ReflectionSocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

internal class AndroidTlsPlatform : BackupRestoreContent() {

    /**
     * Order matters: the first adapter that matches a socket wins, so the API 29 adapter is tried
     * before the reflective ones. Adapters that are unsupported at construction are dropped.
     */
    private val socketAdapters = listOfNotNull(
        takeIf { isDalvikVm() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }?.let { Api29SocketAdapter() },
        ReflectionSocketAdapter(ConscryptFactory),
        ReflectionSocketAdapter(Jdk9Factory),
        ReflectionSocketAdapter(JdkFactory)
    ).filter { it.isSupported() }

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun configureTlsSocket(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        // If no adapter matches, the socket is left unconfigured without error.
        socketAdapters.firstOrNull { it.matchesSocket(socket) }?.configureTlsSocket(socket, hostname, protocols)
    }

    override fun selectProtocol(socket: SSLSocket): String? {
        // Gives null when no adapter matches the socket.
        return socketAdapters.firstOrNull { it.matchesSocket(socket) }?.selectProtocol(socket)
    }

    @SuppressLint("NewApi")
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): AffirmationUtilsKt =
        try {
            // X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it
            // cannot handle.
            val extensions = X509TrustManagerExtensions(trustManager)
            AndroidTrustRootIndex(trustManager, extensions)
        } catch (iae: IllegalArgumentException) {
            // That case falls back to a cleaner built on the generic trust root index.
            BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
        }

    companion object {
        /**
         * Same condition that enables the API 29 socket adapter.
         */
        val supportsPlatformTls = isDalvikVm() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
