package messenger;

import android.os.Bundle;
import android.support.v4.os.IResultReceiver;

/**
 * Shrunk helper (messenger.AudioQaReport): the binder behind BinderMessenger, androidx.core's
 * ResultReceiver.MyResultReceiver (an inner class that only ResultReceiver can build). A result sent
 * to the binder goes straight to the owner's onMessage, as BinderMessenger holds no handler.
 */
final class AudioQaReport extends IResultReceiver.Stub {
    private final BinderMessenger owner;

    AudioQaReport(BinderMessenger owner) {
        this.owner = owner;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        owner.onMessage(resultCode, resultData);
    }
}
