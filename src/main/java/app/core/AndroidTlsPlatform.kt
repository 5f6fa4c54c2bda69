/*
 * Gives OkHttp an Android-specific Platform. Socket adapters are built once per instance and cut
 * down to those reporting support; they configure TLS sockets and read the negotiated protocol.
 * Cleartext checks go to the system network security policy. Certificate chain cleaning wraps the
 * trust manager in the platform extensions, with a basic root index as fallback. For each socket
 * the first adapter whose matchesSocket accepts it handles the call; if none matches,
 * configuration does nothing and protocol selection returns null.
 */
package app.core

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.internal.platform.Platform
import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.internal.tls.BasicCertificateChainCleaner
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

internal class AndroidTlsPlatform : Platform() {

    /**
     * Order matters because lookups take the first match: the Android 10 adapter, present only on
     * API 29 or later, is tried before the deferred provider adapters.
     */
    private val socketAdapters = listOfNotNull(
        takeIf { Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }?.let { Android10SocketAdapter() },
        DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
        DeferredSocketAdapter(ConscryptSocketAdapter.factory),
        DeferredSocketAdapter(BouncyCastleSocketAdapter.factory)
    ).filter { it.isSupported() }

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun configureTlsSocket(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        socketAdapters.firstOrNull { it.matchesSocket(socket) }?.configureTlsSocket(socket, hostname, protocols)
    }

    override fun selectProtocol(socket: SSLSocket): String? {
        return socketAdapters.firstOrNull { it.matchesSocket(socket) }?.selectProtocol(socket)
    }

    @SuppressLint("NewApi")
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner =
        try {
            // X509TrustManagerExtensions throws IllegalArgumentException for trust managers it
            // cannot wrap, which routes the build to the basic cleaner below.
            val extensions = X509TrustManagerExtensions(trustManager)
            AndroidCertificateChainCleaner(trustManager, extensions)
        } catch (iae: IllegalArgumentException) {
            BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
        }

    companion object {
        /**
         * Same condition that adds the Android 10 adapter, readable without creating an instance.
         */
        val supportsPlatformTls = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
