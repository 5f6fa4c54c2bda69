/*
 * Decodes one extra-field block per call and writes results into Ref holders shared with the
 * caller. The zip64 block replaces only the fields still holding 0xffffffff with 64-bit values.
 * The NTFS block skips its reserved bytes and passes the rest to HexDecoder.readExtra with an
 * NtfsTimesReader that fills the three time holders.
 */
package app.archive.zip

import java.io.IOException
import kotlin.jvm.internal.Ref
import okio.BufferedSource

/** Callback for a single extra-field block: header ID 0x0001 fills the zip64 fields, 0x000a the NTFS times. */
internal class Zip64ExtraReader(
    private val zip64Seen: Ref.BooleanRef,
    private val minExtraLength: Long,
    private val uncompressedSize: Ref.LongRef,
    private val src: BufferedSource,
    private val compressedSize: Ref.LongRef,
    private val localHeaderOffset: Ref.LongRef,
    private val ntfsMtime: Ref.ObjectRef<Long?>,
    private val ntfsAtime: Ref.ObjectRef<Long?>,
    private val ntfsCtime: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Unit {
    override fun invoke(id: Int, size: Long) {
        when (id) {
            0x0001 -> {
                // The flag is set before the length check, so any second zip64 block fails even if
                // the first one was too short.
                if (zip64Seen.element) throw IOException("bad zip: zip64 extra repeated")
                zip64Seen.element = true
                if (size < minExtraLength) throw IOException("bad zip: zip64 extra too short")
                // Values are read in this fixed order, and only for marked fields. If only
                // compressedSize holds the marker, the first 8 bytes go to it.
                if (uncompressedSize.element == 0xffffffffL) uncompressedSize.element = src.readLongLe()
                if (compressedSize.element == 0xffffffffL) compressedSize.element = src.readLongLe()
                if (localHeaderOffset.element == 0xffffffffL) localHeaderOffset.element = src.readLongLe()
            }
            0x000a -> {
                if (size < 4L) throw IOException("bad zip: NTFS extra too short")
                src.skip(4) // reserved
                HexDecoder.readExtra(
                    src,
                    (size - 4L).toInt(),
                    NtfsTimesReader(ntfsMtime, src, ntfsAtime, ntfsCtime),
                )
            }
            // Other IDs are ignored.
        }
    }
}
