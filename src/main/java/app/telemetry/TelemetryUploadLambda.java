/*
 * Runs one upload pass over the telemetry outbox and reports a WorkManager result. It first
 * applies the privacy level: NONE deletes the outbox file, and a level with an ordinal above 1
 * filters the entries. It then repeats up to five times: read the first 100 entries under
 * outbox.lock, POST them as one JSON array, and, on a handled response, remove that many entries
 * from the front.
 */
package app.telemetry;

import com.dalsatro.app.analytics.TelemetryUploadWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of the telemetry upload: applies the current privacy level to the outbox,
 * then uploads the outbox in batches of up to 100 entries, for at most five rounds.
 */
public final class TelemetryUploadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TelemetryUploadWorker worker;

    public TelemetryUploadLambda(TelemetryUploadWorker worker, Continuation c) {
        super(2, c);
        this.worker = worker;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each call builds a fresh instance bound to the same worker, so runs share no state
        // except through the worker.
        return new TelemetryUploadLambda(worker, completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((TelemetryUploadLambda) create(p0, (Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        // no consent: discard everything queued
        if (worker.privacyManager.getCurrentLevel() == PrivacyLevel.NONE) {
            final TelemetryOutbox outbox = worker.outbox;
            synchronized (outbox.lock) {
                try {
                    // The delete runs under the outbox lock; if it throws, the error is ignored
                    // and the run still reports success.
                    outbox.file.delete();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            return androidx.work.ListenableWorker.Result.success();
        }

        // restricted level: keep only entries of known event types
        if (worker.privacyManager.getCurrentLevel().ordinal() > 1) {
            // if no such entries remain, delete the outbox file
            final TelemetryOutbox outbox = worker.outbox;
            // Only levels with an ordinal above 1 reach this filter; every other level except NONE
            // skips it and uploads everything queued.
            synchronized (outbox.lock) {
                try {
                    final java.util.List all = outbox.readEntries();
                    final java.util.ArrayList filtered = new java.util.ArrayList();
                    for (final Object element : all) {
                        final String line = (String) element;
                        // Lines whose type cannot be parsed give null and are dropped, along with
                        // those of unknown types.
                        final String t = EventTypes.parseEventType(line);
                        if (t != null && EventTypes.knownEventTypes.contains(t)) {
                            filtered.add(line);
                        }
                    }
                    if (filtered.isEmpty()) {
                        outbox.file.delete();
                    } else {
                        outbox.writeEntries(filtered);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            synchronized (outbox.lock) {
                int count = 0;
                try {
                    count = outbox.readEntries().size();
                } catch (Exception e) { /* fall through to count=0 */ }
                // If nothing is left after filtering, or the read fails, the run ends as a success
                // without contacting the server.
                if (count == 0) {
                    return androidx.work.ListenableWorker.Result.success();
                }
            }
        }

        // attempt counts batches whose response was handled; a retry or an error returns before it
        // grows, so at most five batches, or 500 entries, go out per run.
        int attempt = 0;
        while (attempt < 5) {
            // read the next batch (up to 100 entries)
            java.util.List batch;
            synchronized (worker.outbox.lock) {
                batch = java.util.Collections.emptyList();
                try {
                    // Takes the first 100 entries; a failed read leaves the batch empty, which
                    // also ends the run as a success.
                    batch = kotlin.collections.CollectionsKt.take(worker.outbox.readEntries(), 100);
                } catch (Exception e) { /* batch stays emptyList */ }
            }
            if (batch.isEmpty()) {
                return androidx.work.ListenableWorker.Result.success();
            }

            // the batch's entries as a JSON array
            final StringBuilder bodyBuilder = new StringBuilder();
            bodyBuilder.append("[");
            // A limit of -1 means no truncation, and entries are joined as they are, so each line
            // must already be JSON: {"a":1} and {"b":2} become [{"a":1},{"b":2}].
            bodyBuilder.append(kotlin.collections.CollectionsKt.joinToString(batch, ",", "", "", -1, "...", null));
            bodyBuilder.append("]");
            final String body = bodyBuilder.toString();

            final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            // Trailing slashes are trimmed from the base returned by ServerEndpoints.url, so a
            // base ending in '/' still gets a single slash before /api/v1/events/batch.
            requestBuilder.url(kotlin.text.StringsKt.trimEnd(app.config.ServerEndpoints.url("https://api.telemetry.example"), '/') + "/api/v1/events/batch");
            requestBuilder.method("POST",
                    okhttp3.RequestBody.create(body, TelemetryUploadWorker.JSON));
            final okhttp3.Request request = requestBuilder.build();

            // send the batch: success and other 4xx drop it; 429, other codes and errors ask for a retry
            try {
                final okhttp3.Response response = worker.getHttpClient().newCall(request).execute();
                Object retry = null;
                try {
                    if (response.isSuccessful()) {
                        // isSuccessful covers codes 200 to 299; the sent entries are then removed
                        // by count from the front of the outbox.
                        worker.outbox.removeFirstEntries(batch.size());
                    } else {
                        final int code = response.code();
                        // 429 is tested first because it also lies in the 4xx range, which would
                        // otherwise drop the batch.
                        if (code == 429) {
                            retry = new androidx.work.ListenableWorker.Result.Retry();
                        } else if (code >= 400 && code < 500) {
                            // unrecoverable 4xx → drop the batch
                            batch.size();
                            worker.outbox.removeFirstEntries(batch.size());
                        } else {
                            retry = new androidx.work.ListenableWorker.Result.Retry();
                        }
                    }
                } catch (Throwable e) {
                    // Closes the response, attaching any close failure as suppressed, then
                    // rethrows; an Exception lands in the outer catch and becomes a retry.
                    kotlin.io.CloseableKt.closeFinally(response, e);
                    throw e;
                }
                kotlin.io.CloseableKt.closeFinally(response, null);
                if (retry != null) {
                    return retry;
                }
                attempt++;
            } catch (Exception e) {
                e.getMessage();
                // Any Exception from the request, the response handling or the removal asks
                // WorkManager to retry.
                return new androidx.work.ListenableWorker.Result.Retry();
            }
        }

        // after five rounds, retry while entries remain
        synchronized (worker.outbox.lock) {
            int count = 0;
            try {
                count = worker.outbox.readEntries().size();
            } catch (Exception e) { /* fall through to count=0 */ }
            // With 620 entries queued and none added, five rounds send 500 and 120 remain, so the
            // run asks for a retry.
            if (count > 0) {
                return new androidx.work.ListenableWorker.Result.Retry();
            }
        }
        return androidx.work.ListenableWorker.Result.success();
    }
}
