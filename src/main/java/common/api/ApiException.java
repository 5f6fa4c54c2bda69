package common.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        // The message is status.c, then ": ", then status.d. A null d leaves a trailing ": ".
        super(status.c + ": " + (status.d == null ? "" : status.d));
        this.status = status;
    }
}
