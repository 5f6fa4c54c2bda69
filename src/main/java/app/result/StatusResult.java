/*
 * Pairs a result value with a Status. toString lists the status first, then the result, through
 * the Objects string helper.
 */
package app.result;

import com.google.android.gms.common.internal.Objects;

import com.google.android.gms.common.api.Status;

public final class StatusResult {
    public final Object result;
    public final Status status;

    public StatusResult(Object obj, Status status) {
        this.result = obj;
        this.status = status;
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("status", this.status);
        helper.add("result", this.result);
        return helper.toString();
    }
}
