package app.coroutines;

/** The raw failure form of kotlin.Result that state machines receive in invokeSuspend. */
final class RawResults {
    private RawResults() {
    }

    static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
