/*
 * Coroutine body that checks that a path exists and then decodes it to PCM through
 * AudioDecoder.decodeToPcm; invoke builds a fresh instance bound to the caller's continuation and
 * runs it at once with Unit.
 */
package app.audio4;

import kotlin.coroutines.Continuation;
import app.coroutines.ArityLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppHelpers;
import java.io.File;

public final class AudioFileCheck extends ArityLambda implements Function2<Object, Object, Object> {

    public AudioFileCheck(String path, AudioDecoder source, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.source = source;
    }

    public final String path;
    public final AudioDecoder source;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AudioFileCheck(path, source, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AudioFileCheck check = (AudioFileCheck) this.create((CoroutineScope) scope, (Continuation) completion);
        return check.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried in the resumed result is raised here, before the file is touched.
        AppHelpers.throwIfFailure(result);
        String filePath = path;
        File file = new File(filePath);
        // A missing file fails fast with IllegalArgumentException naming the path, so the decoder
        // is never reached for it.
        if (!file.exists()) {
            String message = new StringBuilder("Audio file not found: ").append(filePath).toString();
            throw new IllegalArgumentException(message.toString());
        } else {
            return AudioDecoder.decodeToPcm(source, filePath);
        }
    }
}
