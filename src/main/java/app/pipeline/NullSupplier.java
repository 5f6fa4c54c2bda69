package app.pipeline;

public final class NullSupplier implements X7.a_2 {
    /**
     * Shared stateless instance.
     */
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {
        // Always yields null.
        return null;
    }
}
