/*
 * Holds five named A8.g_2 constants, each built from its name and the same two trailing arguments.
 */
package s8;

public abstract class h_2 {
    public static final A8.g_2 a = new A8.g_2("STATE_REG", 9, false);
    public static final A8.g_2 b = new A8.g_2("STATE_COMPLETED", 9, false);
    public static final A8.g_2 c = new A8.g_2("STATE_CANCELLED", 9, false);
    public static final A8.g_2 d = new A8.g_2("NO_RESULT", 9, false);
    public static final A8.g_2 e = new A8.g_2("PARAM_CLAUSE_0", 9, false);
}
