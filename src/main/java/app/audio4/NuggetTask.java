/*
 * Runnable whose job is chosen by mode. Mode 0 decodes a NuggetStreamEntry via
 * NuggetStream.decodeNugget into the stream's pendingNugget slot and then clears its loading flag.
 * Mode 1 copies audio from an AudioRecord into a file as 16-bit little-endian PCM, publishing each
 * read's peak. Any other mode cancels a work spec on every given scheduler and then schedules
 * again. What target, source, data and extra hold depends on mode, so the constructor arguments
 * must match the casts in run.
 */
package app.audio4;

import android.media.AudioRecord;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import app.pipeline.NuggetStreamEntry;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public final class NuggetTask implements Runnable {
    public final Object data;
    public final Object extra;
    public final int mode;
    public final Object source;
    public final Object target;

    @Override
    public final void run() {
        try {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) { short[] buf = (short[]) this.data;
                File target = (File) this.target;
                RecordingProcessor source = (RecordingProcessor) this.source;
                AudioRecord extra = (AudioRecord) this.extra;
                short[] sArr = buf;
                // The buffer is sized for one full read at two bytes per sample, so a read can
                // never overflow it.
                ByteBuffer order = ByteBuffer.allocate(sArr.length * 2).
                        order(ByteOrder.LITTLE_ENDIAN);
                // The file is opened before the try, so an open failure leaves run through the
                // outer handler.
                DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
                try {
                    while (source.isRecording) { int read = extra.read(sArr, 0, sArr.length);
                        if (read > 0) { int i2 = 0;
                            // Peak amplitude of this read
                            for (int i3 = 0, i4 = 0; i3 < read; i3 = i4 + 1) {
                                i4 = i3;
                                // Widening to int before abs makes the most negative sample,
                                // -32768, yield 32768 rather than staying negative.
                                int abs = Math.abs((int) sArr[i3]);
                                if (abs > i2) {
                                    i2 = abs;
                                }
                            }
                            // This is the peak of the latest read only, not a running maximum; for
                            // example, samples {-300, 1200, 50} publish 1200.
                            source.state = i2;
                            // Write the samples as 16-bit little-endian PCM
                            order.clear();
                            for (int i5 = 0; i5 < read; i5++) {
                                order.putShort(sArr[i5]);
                            }
                            dataOutputStream.write(order.array(), 0, read * 2);
                        }
                    }
                } catch (Throwable e) {
                    // Closes the stream with the failure attached, then lets the original
                    // throwable propagate.
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(dataOutputStream, e);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(dataOutputStream, null);
                return;
            }
            // Each scheduler cancels the work spec id first; then Schedulers.schedule gets the
            // configuration, the database and the same scheduler list.
            List schedulers = (List) this.target;
            for (androidx.work.impl.Scheduler scheduler : (List<androidx.work.impl.Scheduler>) schedulers) {
                scheduler.cancel(((androidx.work.impl.model.WorkGenerationalId) this.source).getWorkSpecId());
            }
            androidx.work.impl.Schedulers.schedule((androidx.work.Configuration) this.data, (WorkDatabase) this.extra, schedulers);
            return;
        } NuggetStream thisRef = (NuggetStream) this.target;
        NuggetStreamEntry nugget = (NuggetStreamEntry) this.source;
        short[] materialBuf = (short[]) this.data;
        short[] tailBuf = (short[]) this.extra; {
            try {
                long start = System.nanoTime();
                CaptureSamples pcm = thisRef.decodeNugget(nugget, materialBuf, tailBuf);
                long elapsed = (System.nanoTime() - start) / 1000000;
                // The decoded nugget is published only on success; if decoding fails, this slot is
                // left untouched.
                thisRef.pendingNugget.set(pcm);
            } catch (Exception e) {
                Log.e("MwNuggetStream", "\uD83D\uDCE6 Async preload failed: " + e.getMessage(), e);
            } finally {
                // Placed in finally so the flag resets whether decoding succeeds or throws.
                thisRef.loading = false;
            } return;
        }
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions such as IOException unchanged, even though run cannot
            // declare them.
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Argument order is target, source, data, extra and then mode, which differs from the field
     * declaration order.
     */
    public NuggetTask(Object obj,Object obj2,Object obj3,Object obj4,int i) { this.mode=i; this.target=obj; this.source=obj2; this.data=obj3; this.extra=obj4; }

    public NuggetTask(short[] sArr,File file,RecordingProcessor recordingProcessor,AudioRecord audioRecord) { this.mode=1; this.data=sArr; this.target=file; this.source=recordingProcessor; this.extra=audioRecord; }

}
