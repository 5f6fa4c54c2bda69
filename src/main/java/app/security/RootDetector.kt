package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Detects root access indicators without using the SafetyNet API.
 *
 * **Important:** Root detection is inherently bypassable by sophisticated users.
 * This is a best-effort indicator only.
 *
 * Detection methods:
 * - su binary files in common locations
 * - busybox presence
 * - Root management app packages (SuperSU, Magisk)
 * - System property tampering indicators
 * - Writable system partition
 * - SELinux permissive mode
 * - Magisk files
 * - test-keys build tags
 *
 * Results are logged; the confidence score is a weighted sum of the indicators found.
 */
class RootDetector(private val context: Context) {

    companion object {
        private const val TAG = "RootDetector"

        // Common su binary locations across different Android versions and OEMs
        private val SU_PATHS = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sbin/su",
            "/sbin/su",
            "/su/bin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/vendor/bin/su",
            "/system/bin/.ext/su",
            "/system/usr/we-need-root/su"
        )

        // Common root management app packages
        private val ROOT_APPS = arrayOf(
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
        )

        // Suspicious system properties that indicate root
        private val DANGEROUS_PROPS = mapOf(
            "ro.debuggable" to "1",
            "ro.secure" to "0"
        )

        // Busybox common paths
        private val BUSYBOX_PATHS = arrayOf(
            "/system/xbin/busybox",
            "/system/bin/busybox",
            "/data/local/xbin/busybox",
            "/sbin/busybox"
        )
    }

    /**
     * Performs comprehensive root detection.
     *
     * @return the detection result with indicators and confidence score
     */
    fun detectRoot(): RootDetectionResult {
        val indicators = mutableListOf<String>()

        // Check for su binary
        if (isSuBinaryPresent()) {
            indicators.add("su binary found")
        }

        // Check for busybox
        if (isBusyboxPresent()) {
            indicators.add("busybox binary found")
        }

        // Check for root management apps
        val rootApps = findRootManagementApps()
        if (rootApps.isNotEmpty()) {
            indicators.add("root management apps: " + rootApps.joinToString())
        }

        // Check for suspicious system properties
        val dangerousProps = findDangerousSystemProperties()
        if (dangerousProps.isNotEmpty()) {
            indicators.add("dangerous build properties: " + dangerousProps.joinToString())
        }

        // Check if system partition is writable
        if (isSystemPartitionWritable()) {
            indicators.add("/system partition is writable")
        }

        // Check for SELinux permissive mode
        if (isSelinuxPermissive()) {
            indicators.add("SELinux is permissive (not enforcing)")
        }

        // Check for Magisk files
        if (isMagiskPresent()) {
            indicators.add("Magisk detected")
        }

        // Check for test-keys in build tags
        if (hasTestKeys()) {
            indicators.add("test-keys in build tags (unofficial ROM)")
        }

        // Calculate confidence score
        // Each indicator adds to confidence (weighted by specificity)
        var confidence = 0.0f
        indicators.forEach {
            confidence += when {
                it.contains("Magisk") -> 0.5f  // Very specific to root
                it.contains("su binary") -> 0.4f  // Very specific
                it.contains("root management apps") -> 0.3f   // Moderately specific
                it.contains("/system partition is writable") -> 0.3f
                it.contains("dangerous build properties") -> 0.2f
                it.contains("SELinux") -> 0.2f
                it.contains("test-keys") -> 0.1f  // Generic indicator
                it.contains("busybox") -> 0.1f
                else -> 0.05f
            }
        }
        confidence = confidence.coerceAtMost(1.0f)

        val isRooted = indicators.isNotEmpty()

        if (isRooted) {
            Log.w(TAG, "Root detection: ROOTED (confidence: ${100 * confidence}%)")
            indicators.forEach { indicator ->
                Log.w(TAG, "  - $indicator")
            }
        }

        return RootDetectionResult(
            confidence = confidence,
            indicators = indicators,
            isRooted = isRooted
        )
    }

    /**
     * Checks for su binary in common system locations.
     */
    private fun isSuBinaryPresent(): Boolean {
        return SU_PATHS.any { File(it).exists() }
    }

    /**
     * Checks for busybox binary in common locations.
     */
    private fun isBusyboxPresent(): Boolean {
        return BUSYBOX_PATHS.any { File(it).exists() }
    }

    /**
     * Checks for installed root management apps.
     * Returns list of found packages.
     */
    private fun findRootManagementApps(): List<String> {
        val pm = context.packageManager
        return ROOT_APPS.mapNotNull { packageName ->
            try {
                pm.getPackageInfo(packageName, 0)
                packageName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }

    /**
     * Checks for system properties that indicate a rooted device.
     * Returns list of suspicious properties found.
     */
    private fun findDangerousSystemProperties(): List<String> {
        return DANGEROUS_PROPS.mapNotNull { (prop, expectedValue) ->
            val value = getSystemProperty(prop)
            if (value == expectedValue) prop else null
        }
    }

    /**
     * Gets a system property using getprop command.
     * Returns null if property doesn't exist or command fails.
     */
    private fun getSystemProperty(propName: String): String? {
        return try {
            val process = Runtime.getRuntime().exec("getprop $propName")
            try {
                BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine()?.trim() }
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read system property: $propName", e)
            null
        }
    }

    /**
     * Attempts to write to the system partition.
     * If successful, likely rooted (system partition should be read-only).
     */
    private fun isSystemPartitionWritable(): Boolean {
        val systemPaths = arrayOf("/system", "/system/bin", "/system/xbin")

        for (path in systemPaths) {
            val testFile = File(path, ".root_test_${System.currentTimeMillis()}")
            try {
                if (testFile.createNewFile()) {
                    testFile.delete()
                    return true  // System is writable = likely rooted
                }
            } catch (e: Exception) {
                // Expected on non-rooted devices
            }
        }
        return false
    }

    /**
     * Checks SELinux enforcement mode.
     * Permissive/Disabled mode can indicate root/modification.
     */
    private fun isSelinuxPermissive(): Boolean {
        // ro.build.selinux = 0 means SELinux is not enforced
        val selinuxValue = getSystemProperty("ro.build.selinux")

        // Also try reading SELinux mode directly
        val mode = try {
            val process = Runtime.getRuntime().exec("getenforce")
            try {
                BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine()?.trim()?.lowercase() }
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            // Command may not exist on all devices
            null
        }
        return selinuxValue == "0" || mode == "permissive"
    }

    /**
     * Checks for Magisk by looking for common Magisk paths and files.
     */
    private fun isMagiskPresent(): Boolean {
        val magiskPaths = arrayOf(
            "/sbin/.magisk",
            "/sbin/.core/img",
            "/cache/magisk.log",
            "/data/adb/magisk",
            "/data/adb/modules"
        )
        return magiskPaths.any { File(it).exists() }
    }

    /**
     * Checks if build uses test-keys (indicates non-production signing).
     */
    private fun hasTestKeys(): Boolean {
        val buildTags = Build.TAGS
        return buildTags?.contains("test-keys") == true
    }
}
