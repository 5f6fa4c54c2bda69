package app.result;

import app.format.ConverterRegistry;

import com.google.android.gms.common.api.Status;

public final class StatusResult {
    public final Object result;
    public final Status status;

    public StatusResult(Object obj, Status status) {
        this.result = obj;
        this.status = status;
    }

    /**
     * Prints the status first and then the result, in the format ConverterRegistry produces.
     */
    @Override
    public final String toString() {
        ConverterRegistry helper = new ConverterRegistry(this);
        helper.add(this.status, "status");
        helper.add(this.result, "result");
        return helper.toString();
    }
}
