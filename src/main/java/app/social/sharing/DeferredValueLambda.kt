package app.social.sharing

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModelStoreOwner
import com.dalsatro.app.backup.ui.BackupRestoreFragment
import com.dalsatro.app.features.onboarding.OnboardingWizardFragment
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment
import com.dalsatro.app.feedback.HelpFeedbackFragment
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.preferences.MyContentFragment
import com.dalsatro.app.preferences.MyRecordingsFragment
import com.dalsatro.app.privacy.PrivacyCenterFragment
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import app.player.ui2.FragmentOwnerLambda
import app.player.ui2.PlayerHubFragmentAccessor
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * One Function0 serves many unrelated deferred values, chosen by mode; source is cast back to
 * whatever type that mode expects.
 */
class DeferredValueLambda(val source: Any?, val mode: Int) : Function0<Any?>
{
    /**
     * Built from a bare producer, the instance takes mode 10, the producer call that handles
     * SSLPeerUnverifiedException.
     */
    constructor(producer: Function0<*>) : this(producer, 10)

    override fun invoke(): Any?
    {
        // Several modes unwrap a nested DeferredValueLambda and cast its result to ViewModelStoreOwner. Any mode
        // above 28, or a negative one, falls to that same unwrapping.
        when (mode)
        {
            0 -> return source as ShareMyVoiceFragment
            1 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            2 -> return "Unexpected end of input: yet to parse " + (source as A8.j_2).b()
            3 -> return "Unexpected end of input: yet to parse '" + (source as A8.u_2).a + "'"
            4 -> return source as BackupRestoreFragment
            5 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            6 -> return source as JourneyCreationWizardFragment
            7 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            8 ->
            {
                val filtered: MutableList<Any?> = ArrayList()
                // The State is read once, so the result is a snapshot and does not follow later
                // changes.
                val iterator: Iterator<Any?> = ((source as State<*>).value as List<*>).iterator()

                while (iterator.hasNext())
                {
                    val element: Any? = iterator.next()
                    // Only elements whose d.c equals "composable" are kept; an empty input gives
                    // an empty list.
                    if ((element as G0.l).d.c == "composable")
                    {
                        filtered.add(element)
                    }
                }

                return filtered
            }

            9 -> return source as List<*>
            10 ->
            {
                // Only SSLPeerUnverifiedException is caught; any other failure from the producer,
                // or a non-List result, still propagates.
                val list: Any? = try
                {
                    (source as Function0<*>).invoke() as List<*>
                }
                catch (e: SSLPeerUnverifiedException)
                {
                    emptyList<Any?>()
                }
                return list
            }

            11 -> return L1.b_2(source as L1.c_2, 0)
            12 ->
            {
                // Throws NullPointerException when e is null.
                val handshake = (source as O8.j_2).e!!
                val certificates = handshake.a() as Iterable<*>
                val list = ArrayList<X509Certificate>(if (certificates is Collection<*>) certificates.size else 10)
                for (certificate in certificates)
                {
                    list.add(certificate as X509Certificate)
                }
                return list
            }

            13 -> return (source as FragmentOwnerLambda).invoke() as ViewModelStoreOwner
            14 -> return (source as PlayerHubFragmentAccessor).invoke() as ViewModelStoreOwner
            15 -> return source as MyContentFragment
            16 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            17 -> return source as MyRecordingsFragment
            18 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            19 -> return source as PrivacyCenterFragment
            20 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            21 ->
            {
                val resourceFileSystem = source as Y8.j_2
                val classLoader: ClassLoader = resourceFileSystem.b
                val fileSystem = resourceFileSystem.c

                // Directory roots on the class path.
                val fileRoots = ArrayList<Any?>()
                // Only class path resources with the "file" protocol become file roots; all others
                // are skipped.
                for (url in Collections.list(classLoader.getResources("")))
                {
                    val root = if (url.protocol != "file")
                    {
                        null
                    }
                    else
                    {
                        Pair(fileSystem, V1.g_2.o(File(url.toURI())))
                    }
                    if (root != null)
                    {
                        fileRoots.add(root)
                    }
                }

                // Jar roots, found through their manifests.
                val jarRoots = ArrayList<Any?>()
                // Each jar is found through its manifest entry, so a jar without
                // META-INF/MANIFEST.MF is not listed.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")))
                {
                    val urlString = url.toString()
                    if (!urlString.startsWith("jar:file:"))
                    {
                        continue
                    }
                    // With the URL "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", the substring from 4
                    // to the bang is "file:/a/b.jar". URLs with no bang are skipped.
                    val bangIndex = urlString.indexOf("!")
                    if (bangIndex == -1)
                    {
                        continue
                    }
                    // Drop the "jar:" prefix and the entry suffix to get the archive file.
                    val zipPath = V1.g_2.o(File(URI.create(urlString.substring(4, bangIndex))))
                    val fileHandle = fileSystem.m(zipPath)
                    val zipFileSystem: X8.M_2 = try
                    {
                        // The end record is at least 22 bytes long, so the scan starts 22 bytes
                        // before the end of the file, and a file shorter than that is rejected.
                        var eocdOffset = fileHandle.a() - 22
                        if (eocdOffset < 0L)
                        {
                            throw IOException("not a zip: size=" + fileHandle.a())
                        }
                        // A trailing comment can be at most 65535 bytes, which bounds the backward
                        // scan. For a size of 100000 the scan covers offsets 99978 down to 34442.
                        val stopOffset = Math.max(eocdOffset - 65536L, 0L)
                        var diskNumber = 0
                        var directoryDisk = 0
                        var entriesOnDisk = 0L
                        var entryCount = 0L

                        // Scan backwards for the end of central directory signature.
                        var eocdSource = X8.w_2.g(fileHandle.d(eocdOffset))
                        while (true)
                        {
                            try
                            {
                                // Four 16-bit fields follow the signature; masking with 0xffff
                                // reads them as unsigned values.
                                if (eocdSource.Q() == 101010256)
                                {
                                    diskNumber = eocdSource.W().toInt() and 0xffff
                                    directoryDisk = eocdSource.W().toInt() and 0xffff
                                    entriesOnDisk = (eocdSource.W().toInt() and 0xffff).toLong()
                                    entryCount = (eocdSource.W().toInt() and 0xffff).toLong()
                                    break
                                }
                            }
                            catch (e: Throwable)
                            {
                                eocdSource.close()
                                throw e
                            }
                            // Each failed probe closes its source before stepping back one byte,
                            // so only one source is open at a time.
                            eocdSource.close()
                            eocdOffset -= 1L
                            if (eocdOffset < stopOffset)
                            {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                            eocdSource = X8.w_2.g(fileHandle.d(eocdOffset))
                        }

                        var commentLength = 0
                        var record: Y8.g_2 = try
                        {
                            // The archive must fit on a single disk, with every entry on it.
                            if (entriesOnDisk != entryCount || diskNumber != 0 || directoryDisk != 0)
                            {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the 4-byte central directory size, which is not used.
                            eocdSource.h0(4L)
                            // The offset is an unsigned 32-bit value, hence the mask into a Long.
                            val directoryOffset = eocdSource.Q().toLong() and 0xffffffffL
                            commentLength = eocdSource.W().toInt() and 0xffff
                            val eocdRecord = Y8.g_2(entriesOnDisk, directoryOffset, commentLength)
                            eocdSource.Z(commentLength.toLong())
                            eocdRecord
                        }
                        finally
                        {
                            eocdSource.close()
                        }

                        // Zip64 end of central directory locator, if present.
                        val locatorOffset = eocdOffset - 20
                        // The Zip64 locator is 20 bytes long and sits just before the end record;
                        // when found, its values replace the 32-bit record.
                        if (locatorOffset > 0L)
                        {
                            X8.w_2.g(fileHandle.d(locatorOffset)).use { locatorSource ->
                                if (locatorSource.Q() == 117853008)
                                {
                                    val zip64Disk = locatorSource.Q()
                                    val zip64RecordOffset = locatorSource.R()
                                    // The locator must report exactly one disk, and the Zip64
                                    // record must be on disk 0.
                                    if (locatorSource.Q() != 1 || zip64Disk != 0)
                                    {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    record = X8.w_2.g(fileHandle.d(zip64RecordOffset)).use { zip64Source ->
                                        val signature = zip64Source.Q()
                                        if (signature != 101075792)
                                        {
                                            throw IOException(
                                                "bad zip: expected " + Y8.b_2.d(101075792) +
                                                    " but was " + Y8.b_2.d(signature)
                                            )
                                        }
                                        // Skips the 8-byte record size and the two 2-byte version
                                        // fields.
                                        zip64Source.h0(12L)
                                        val zip64DiskNumber = zip64Source.Q()
                                        val zip64DirectoryDisk = zip64Source.Q()
                                        val zip64EntriesOnDisk = zip64Source.R()
                                        if (zip64EntriesOnDisk != zip64Source.R() || zip64DiskNumber != 0 || zip64DirectoryDisk != 0)
                                        {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 8-byte central directory size.
                                        zip64Source.h0(8L)
                                        val zip64DirectoryOffset = zip64Source.R()
                                        // The Zip64 record has no comment field, so the comment
                                        // length from the 32-bit record is reused.
                                        Y8.g_2(zip64EntriesOnDisk, zip64DirectoryOffset, commentLength)
                                    }
                                }
                            }
                        }

                        // Read the central directory entries.
                        val entries = ArrayList<Y8.k_2>()
                        X8.w_2.g(fileHandle.d(record.b)).use { directorySource ->
                            val count = record.a
                            var index = 0L
                            while (index < count)
                            {
                                val entry = Y8.b_2.e(directorySource)
                                // A local header can never sit at or after the central directory;
                                // such an entry makes the whole archive invalid.
                                if (entry.h >= record.b)
                                {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                if (Y8.i_2.d(entry.a))
                                {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }
                        // Entries rejected by the Y8.i_2.d check are left out of the index.
                        X8.M_2(zipPath, fileSystem, Y8.b_2.b(entries))
                    }
                    catch (e: Throwable)
                    {
                        // On failure, the file handle is closed and any close error is attached as
                        // suppressed, so the original exception is rethrown.
                        try
                        {
                            fileHandle.close()
                        }
                        catch (closeError: Throwable)
                        {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    // On success, close errors are ignored, because the entry index is already
                    // built.
                    try
                    {
                        fileHandle.close()
                    }
                    catch (ignored: Throwable)
                    {
                    }
                    // Each jar contributes its Y8.j_2.e root.
                    jarRoots.add(Pair(zipFileSystem, Y8.j_2.e))
                }
                return fileRoots + jarRoots
            }

            22 ->
            {
                (source as androidx.lifecycle.j_2).b = null
                return Unit
            }

            23 -> return androidx.lifecycle.p0_2.i(source as ViewModelStoreOwner)
            24 -> return source as OnboardingWizardFragment
            25 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            26 -> return source as VoiceComparisonDemoFragment
            27 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            28 -> return source as HelpFeedbackFragment
            else -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
        }
    }
}
