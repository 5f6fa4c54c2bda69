/*
 * Finds the trusted root certificate that issued a given certificate. It reflectively calls a
 * supplied lookup method on an X509TrustManager and takes the trustedCert of the returned
 * TrustAnchor. Equality and hashing cover both the trust manager and the method, so two indexes
 * are equal only when they wrap the same pair.
 */
package app.core

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * A trust root index based on a platform's [X509TrustManager].
 *
 * This class works for an [X509TrustManager] if the developer supplies a method that takes an
 * [X509Certificate] and returns the matching [TrustAnchor].
 */
class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method
): TrustRootIndex {
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        try {
            // The lookup method is invoked with the trust manager as receiver and the certificate
            // as its sole argument.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, certificate) as TrustAnchor
            return trustAnchor.trustedCert
        } catch (e: IllegalAccessException) {
            // Having no access to the method is raised as an error, not reported as a missing
            // root.
            throw AssertionError("unable to get issues and signature", e)
        } catch (ignored: InvocationTargetException) {
            // An exception thrown inside the lookup method arrives wrapped in
            // InvocationTargetException and is read as no matching root, so the caller gets null.
            return null
        }
    }

    override fun equals(other: Any?) = other === this || other is CustomTrustRootIndex &&
            trustManager == other.trustManager && findByIssuerAndSignatureMethod == other.findByIssuerAndSignatureMethod

    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // Combines the same two fields that equals compares, so equal indexes hash alike.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
}
