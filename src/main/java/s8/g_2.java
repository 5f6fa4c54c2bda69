package s8;

/**
 * Three-argument function that always returns null.
 */
public final class g_2 implements kotlin.jvm.functions.Function3 {
    /**
     * The function is stateless, so one shared instance serves every caller.
     */
    public static final g_2 c = new g_2();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
