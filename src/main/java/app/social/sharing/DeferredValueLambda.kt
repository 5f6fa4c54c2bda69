/*
 * Bundles many small deferred computations into one Function0 whose invoke picks its work by the
 * integer mode and by the type that source is cast to. Most modes return a fragment or unwrap a
 * nested instance to a ViewModelStoreOwner. Others build parser end-of-input messages, filter a
 * navigation back stack, copy peer certificates, clear a LiveData's block runner, or index the
 * class loader's directory and jar roots into file systems. No state is kept between calls beyond
 * the two constructor values, so each call recomputes its result. A source of the wrong type for
 * its mode fails with a ClassCastException at the cast.
 */
package app.social.sharing

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import okio.buffer
import okio.internal.buildIndex
import okio.internal.readCentralDirectoryZipEntry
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
 * source is typed Any? because each mode casts it to a different type. The caller must pair mode
 * and source correctly, since nothing checks them before the cast.
 */
class DeferredValueLambda(val source: Any?, val mode: Int) : Function0<Any?>
{
    /**
     * Wraps a producer in mode 10. That mode runs the producer, expects a List back, and turns an
     * SSLPeerUnverifiedException into an empty list.
     */
    constructor(producer: Function0<*>) : this(producer, 10)

    override fun invoke(): Any?
    {
        // Several modes unwrap a nested DeferredValueLambda and cast its result to ViewModelStoreOwner. Any mode
        // above 28, or a negative one, falls to that same unwrapping.
        when (mode)
        {
            // Modes 0, 4, 6, 15, 17, 19, 24, 26 and 28 only cast source to a fragment type and
            // return it. Each is followed by a mode that unwraps a nested DeferredValueLambda
            // instead.
            0 -> return source as ShareMyVoiceFragment
            1 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            // Builds the end-of-input message from the operation's b() result. Modes 2 and 3
            // return this text rather than throwing it.
            2 -> return "Unexpected end of input: yet to parse " + (source as kotlinx.datetime.internal.format.parser.NumberSpanParserOperation<*>).b()
            // The literal string is wrapped in single quotes, so an operation holding abc yields:
            // Unexpected end of input: yet to parse 'abc'.
            3 -> return "Unexpected end of input: yet to parse '" + (source as kotlinx.datetime.internal.format.parser.PlainStringParserOperation<*>).string + "'"
            4 -> return source as BackupRestoreFragment
            5 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            6 -> return source as JourneyCreationWizardFragment
            7 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            8 ->
            {
                val filtered: MutableList<Any?> = ArrayList()
                // The state's value must be a List whose elements are all NavBackStackEntry, or a
                // cast throws.
                val iterator: Iterator<Any?> = ((source as State<*>).value as List<*>).iterator()

                while (iterator.hasNext())
                {
                    val element: Any? = iterator.next()
                    // Keeps only entries whose destination navigator is named composable, in back
                    // stack order. For example, entries for composable, dialog and composable give
                    // a two-element list, and an empty stack gives an empty list.
                    if ((element as androidx.navigation.NavBackStackEntry).destination.navigatorName == "composable")
                    {
                        filtered.add(element)
                    }
                }

                return filtered
            }

            // The cast returns the same list object that was passed in.
            9 -> return source as List<*>
            10 ->
            {
                // Only SSLPeerUnverifiedException becomes an empty list. Any other exception from
                // the producer, or a result that is not a List, propagates to the caller.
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

            11 -> return app.drawable.DrawableCallback(source as com.google.accompanist.drawablepainter.DrawablePainter, 0)
            12 ->
            {
                // The !! makes a connection with no handshake throw a NullPointerException rather
                // than return an empty list.
                val handshake = (source as okhttp3.internal.connection.RealConnection).handshake()!!
                val certificates = handshake.peerCertificates as Iterable<*>
                // Presizes to the certificate count when the iterable is a Collection, else to 10.
                // Every element must be an X509Certificate or the cast below throws.
                val list = ArrayList<X509Certificate>(if (certificates is Collection<*>) certificates.size else 10)
                for (certificate in certificates)
                {
                    list.add(certificate as X509Certificate)
                }
                return list
            }

            // Modes 13 and 14 invoke other producer lambdas and require their results to be
            // ViewModelStoreOwners.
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
                // The loader and file system read here are shared by both root scans below.
                val resourceFileSystem = source as okio.internal.ResourceFileSystem
                val classLoader: ClassLoader = resourceFileSystem.b
                val fileSystem = resourceFileSystem.c

                // Directory roots on the class path.
                val fileRoots = ArrayList<Any?>()
                // getResources with an empty name yields the loader's class path roots. Only file:
                // URLs become roots, each paired with the same file system and its local path.
                for (url in Collections.list(classLoader.getResources("")))
                {
                    val root = if (url.protocol != "file")
                    {
                        null
                    }
                    else
                    {
                        Pair(fileSystem, File(url.toURI()).toOkioPath())
                    }
                    if (root != null)
                    {
                        fileRoots.add(root)
                    }
                }

                // Jar roots, found through their manifests.
                val jarRoots = ArrayList<Any?>()
                // Each jar that exposes a manifest appears here. URLs that don't start with
                // jar:file:, or that have no ! separator, are skipped.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")))
                {
                    val urlString = url.toString()
                    if (!urlString.startsWith("jar:file:"))
                    {
                        continue
                    }
                    // lastIndexOf picks the final !, so everything between the jar: prefix and
                    // that mark is taken as the archive URI.
                    val bangIndex = urlString.lastIndexOf("!")
                    if (bangIndex == -1)
                    {
                        continue
                    }
                    // Drop the "jar:" prefix and the entry suffix to get the archive file.
                    val zipPath = File(URI.create(urlString.substring(4, bangIndex))).toOkioPath()
                    // The handle opened here must be closed on both the success and failure paths
                    // below.
                    val fileHandle = fileSystem.m(zipPath)
                    val zipFileSystem: okio.ZipFileSystem = try
                    {
                        // The search starts 22 bytes before the end, and a file shorter than 22
                        // bytes is rejected at once.
                        var eocdOffset = fileHandle.a() - 22
                        if (eocdOffset < 0L)
                        {
                            throw IOException("not a zip: size=" + fileHandle.a())
                        }
                        // Bounds the backward scan. For a 100000-byte file the scan starts at
                        // 99978 and gives up below 34442; for a 100-byte file it may go down to
                        // offset 0.
                        val stopOffset = Math.max(eocdOffset - 65536L, 0L)
                        var diskNumber = 0
                        var directoryDisk = 0
                        var entriesOnDisk = 0L
                        var entryCount = 0L

                        // Scan backwards for the end of central directory signature.
                        var eocdSource = fileHandle.source(eocdOffset).buffer()
                        // At each offset a fresh buffered source is opened and Q's result compared
                        // with the signature. On a miss that source is closed and the offset moves
                        // back one byte. A read failure closes the source and rethrows, so no
                        // source is left open.
                        while (true)
                        {
                            try
                            {
                                if (eocdSource.Q() == 101010256)
                                {
                                    // Each W result is masked with 0xffff, so all four counts come
                                    // out as unsigned 16-bit values.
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
                            eocdSource.close()
                            eocdOffset -= 1L
                            if (eocdOffset < stopOffset)
                            {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                            eocdSource = fileHandle.source(eocdOffset).buffer()
                        }

                        var commentLength = 0
                        var record: okio.internal.EocdRecord = try
                        {
                            // Rejects multi-disk archives: both entry counts must match and both
                            // disk numbers must be 0.
                            if (entriesOnDisk != entryCount || diskNumber != 0 || directoryDisk != 0)
                            {
                                throw IOException("unsupported zip: spanned")
                            }
                            eocdSource.h0(4L)
                            // Masking with 0xffffffffL keeps an offset at or above 2^31 positive
                            // as a Long.
                            val directoryOffset = eocdSource.Q().toLong() and 0xffffffffL
                            commentLength = eocdSource.W().toInt() and 0xffff
                            val eocdRecord = okio.internal.EocdRecord(entriesOnDisk, directoryOffset, commentLength)
                            eocdSource.Z(commentLength.toLong())
                            eocdRecord
                        }
                        finally
                        {
                            // The source is closed whether the record was built or an exception
                            // was thrown.
                            eocdSource.close()
                        }

                        // Zip64 end of central directory locator, if present.
                        val locatorOffset = eocdOffset - 20
                        // The Zip64 locator is looked for 20 bytes before the record, and only
                        // when that offset is positive. If its signature doesn't match, the record
                        // read above is kept.
                        if (locatorOffset > 0L)
                        {
                            fileHandle.source(locatorOffset).buffer().use { locatorSource ->
                                if (locatorSource.Q() == 117853008)
                                {
                                    val zip64Disk = locatorSource.Q()
                                    val zip64RecordOffset = locatorSource.R()
                                    // Unless the third Q value is 1 and zip64Disk is 0, the
                                    // archive is treated as spanned.
                                    if (locatorSource.Q() != 1 || zip64Disk != 0)
                                    {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // The Zip64 record replaces the earlier one. It takes its own
                                    // count and directory offset but keeps the commentLength read
                                    // above.
                                    record = fileHandle.source(zip64RecordOffset).buffer().use { zip64Source ->
                                        val signature = zip64Source.Q()
                                        // A mismatched signature is reported with both the
                                        // expected and actual values in hexadecimal.
                                        if (signature != 101075792)
                                        {
                                            throw IOException(
                                                "bad zip: expected 0x" + 101075792.toString(16) +
                                                    " but was 0x" + signature.toString(16)
                                            )
                                        }
                                        zip64Source.h0(12L)
                                        val zip64DiskNumber = zip64Source.Q()
                                        val zip64DirectoryDisk = zip64Source.Q()
                                        val zip64EntriesOnDisk = zip64Source.R()
                                        // R is called again here, and its result must equal
                                        // zip64EntriesOnDisk, with both disk numbers 0, or the
                                        // archive is rejected as spanned.
                                        if (zip64EntriesOnDisk != zip64Source.R() || zip64DiskNumber != 0 || zip64DirectoryDisk != 0)
                                        {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64Source.h0(8L)
                                        val zip64DirectoryOffset = zip64Source.R()
                                        okio.internal.EocdRecord(zip64EntriesOnDisk, zip64DirectoryOffset, commentLength)
                                    }
                                }
                            }
                        }

                        // Read the central directory entries.
                        val entries = ArrayList<okio.internal.ZipEntry>()
                        // Reads exactly record.a entries, starting at the record's central
                        // directory offset.
                        fileHandle.source(record.centralDirectoryOffset).buffer().use { directorySource ->
                            val count = record.a
                            var index = 0L
                            while (index < count)
                            {
                                val entry = directorySource.readCentralDirectoryZipEntry()
                                // A single entry whose h is not below record.b aborts the whole
                                // archive with the error below.
                                if (entry.h >= record.b)
                                {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                if (!entry.canonicalPath.name.endsWith(".class", ignoreCase = true))
                                {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }
                        // Class files are left out of the index.
                        okio.ZipFileSystem(zipPath, fileSystem, buildIndex(entries), null)
                    }
                    catch (e: Throwable)
                    {
                        // On any failure the handle is closed, a close error is attached to the
                        // original as suppressed, and the original is rethrown. This means one
                        // unreadable jar makes the whole mode 21 call fail.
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
                    try
                    {
                        // After success, a failing close is ignored, since the index has already
                        // been built.
                        fileHandle.close()
                    }
                    catch (ignored: Throwable)
                    {
                    }
                    // Each jar contributes its root, "/".
                    jarRoots.add(Pair(zipFileSystem, "/".toPath()))
                }
                // Directory roots come first, then jar roots, each list in the order the loader
                // returned them.
                return fileRoots + jarRoots
            }

            // Mode 22 only has a side effect: it drops the LiveData's blockRunner reference and
            // returns Unit.
            22 ->
            {
                (source as androidx.lifecycle.CoroutineLiveData<*>).blockRunner = null
                return Unit
            }

            // Returns the owner's savedStateHandlesVM value.
            23 -> return (source as ViewModelStoreOwner).savedStateHandlesVM
            24 -> return source as OnboardingWizardFragment
            25 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            26 -> return source as VoiceComparisonDemoFragment
            27 -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
            28 -> return source as HelpFeedbackFragment
            else -> return (source as DeferredValueLambda).invoke() as ViewModelStoreOwner
        }
    }
}
