package A8;

/**
 * A named marker object that the coroutine and select internals of the app compare by identity
 * (STATE_REG, NO_RESULT, NO_VALUE, ...); no library holds this class under this name. The kind
 * and flag arguments come from the merged constructor and select nothing here.
 */
public final class g_2 {
    public final String a;

    public g_2(String name, int kind, boolean flag) {
        this.a = name;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
