/*
 * Coroutine body that starts microphone capture for a RecordingProcessor: it checks permission and
 * the owner's isRecording flag, opens an AudioRecord at 48 kHz, names a PCM file in the cache
 * directory, and hands buffer, file, owner and recorder to a NuggetTask on a new PCM-Capture
 * thread, returning the file's absolute path.
 */
package app.audio4;

import android.media.AudioRecord;
import androidx.core.content.PermissionChecker;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppHelpers;
import java.io.File;

public final class StartRecordingJob extends ArityLambda implements Function2<Object, Object, Object> {

    public final RecordingProcessor owner;

    public StartRecordingJob(RecordingProcessor owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartRecordingJob(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StartRecordingJob job = (StartRecordingJob) this.create((CoroutineScope) scope, (Continuation) completion);
        return job.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        // Fails with SecurityException when RECORD_AUDIO is not granted (0 is
        // PermissionChecker.PERMISSION_GRANTED), and with IllegalStateException when the owner
        // already records.
        if (PermissionChecker.checkSelfPermission(this.owner.getContext(), "android.permission.RECORD_AUDIO") != 0) {
            throw new SecurityException("RECORD_AUDIO permission not granted");
        } else if (this.owner.isRecording) {
            throw new IllegalStateException("Already recording");
        } else {
            // 16 and 2 are AudioFormat.CHANNEL_IN_MONO and ENCODING_PCM_16BIT; the results -2 and
            // -1 are the error codes rejected next.
            int minBufferSize = AudioRecord.getMinBufferSize(48000, 16, 2);
            if (minBufferSize != -2 && minBufferSize != -1) {
                // At least 96000 bytes, one second of 48 kHz mono 16-bit audio; a minimum of 3840
                // gives 15360, so 96000 wins.
                int bufferSize = Math.max(minBufferSize * 4, 96000);
                // Source 6 is MediaRecorder.AudioSource.VOICE_RECOGNITION; a state other than 1,
                // STATE_INITIALIZED, releases the recorder before failing.
                AudioRecord record = new AudioRecord(6, 48000, 16, 2, bufferSize);
                if (record.getState() != 1) {
                    record.release();
                    throw new IllegalStateException("AudioRecord failed to initialize");
                } else {
                    File file = new File(this.owner.getContext().getCacheDir(), "recording_" + System.currentTimeMillis() + ".pcm");
                    try {
                        record.startRecording();
                        RecordingProcessor processor = this.owner;
                        processor.audioRecord = record;
                        processor.isRecording = true;
                        processor.pcmFilePath = file.getAbsolutePath();
                        this.owner.state = 0;
                        // Read chunk of minBufferSize / 2 shorts, which is minBufferSize bytes; a
                        // minimum of 3840 bytes gives 1920 shorts.
                        short[] buffer = new short[minBufferSize / 2];
                        RecordingProcessor target = this.owner;
                        RecordingProcessor source = this.owner;
                        NuggetTask task = new NuggetTask(buffer, file, source, record);
                        Thread thread = new Thread(task, "PCM-Capture");
                        thread.start();
                        target.recordingThread = thread;
                        return file.getAbsolutePath();
                    } catch (Exception e) {
                        // Any failure after the file is named stops and releases the recorder,
                        // clears audioRecord and isRecording, deletes the file and rethrows.
                        record.stop();
                        record.release();
                        RecordingProcessor processor = this.owner;
                        processor.audioRecord = null;
                        processor.isRecording = false;
                        file.delete();
                        throw e;
                    }
                }
            } else {
                throw new IllegalStateException("AudioRecord.getMinBufferSize failed");
            }
        }
    }
}
