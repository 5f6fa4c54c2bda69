/*
 * Installs a root-management package in the shadow PackageManager and sets test-keys build tags.
 * It then checks that detectRoot reports both indicators, a confidence of at least 0.4 and a risk
 * level of MEDIUM or higher.
 */
package app.security

import android.content.pm.PackageInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** Root detection as the start-up root check runs it: RootDetector(context).detectRoot(). */
@RunWith(RobolectricTestRunner::class)
class RootDetectorTest {

    @Test
    fun magiskAndTestKeysMarkTheDeviceRootedWithMediumRisk() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        ShadowBuild.setTags("test-keys")

        val result = RootDetector(context).detectRoot()

        assertTrue(result.isRooted)
        // The indicators list is passed as the failure message, so a mismatch prints every
        // indicator that was found.
        assertTrue(result.indicators.toString(), "root management apps: com.topjohnwu.magisk" in result.indicators)
        assertTrue(result.indicators.toString(), "test-keys in build tags (unofficial ROM)" in result.indicators)
        // 0.3 for the root app and 0.1 for test-keys.
        assertTrue(result.confidence >= 0.4f)
        // Kotlin enums compare by declaration order, so any risk level declared after MEDIUM also
        // passes.
        assertTrue(result.riskLevel() >= RootDetectionResult.RiskLevel.MEDIUM)
    }
}
