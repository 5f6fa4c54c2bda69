/*
 * Zero-argument callback whose $variant picks one of ten context-based branches. Variant 0 opens
 * this app's system details settings page, and variants 7 and 8 open the phones page; those
 * branches return Unit. The other branches hand the context to a static call and return whatever
 * it returns.
 */
package app.preferences.ui;

public final class ModuleProvider implements kotlin.jvm.functions.Function0 {
    public final int $variant;
    public final android.content.Context $context;

    public ModuleProvider(android.content.Context context, int i) {
        this.$variant = i;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        android.content.Context context = this.$context;
        switch (this.$variant) {
            case 0:
                // The URI is built from the scheme "package" and this app's package name, so the
                // settings screen opens on this app's own details.
                android.content.Intent intent = new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Variants 1 to 6 just forward the context and return the call's result unchanged.
                return com.stripe.android.link.account.LinkStore.a(context);
            case 2:
                return com.stripe.android.payments.core.analytics.DefaultErrorReporterModule.Companion.a(context);
            case 3:
                return com.stripe.android.paymentsheet.paymentdatacollection.ach.di.USBankAccountFormViewModelModule.a(context);
            case 4:
                return com.stripe.android.paymentsheet.paymentdatacollection.polling.di.PollingViewModelModule.Companion.a(context);
            case 5:
                return com.stripe.android.stripe3ds2.init.DefaultAppInfoRepository.Store.Default.a(context);
            case 6:
                return com.stripe.android.view.CardNumberEditText.f(context);
            case 7:
                app.core.AppHelpers.openPhonesPage(context);
                return kotlin.Unit.INSTANCE;
            case 8:
                // Variant 8 runs the same helper as variant 7.
                app.core.AppHelpers.openPhonesPage(context);
                return kotlin.Unit.INSTANCE;
            default:
                // Every value not matched above, including negative ones, builds the telemetry
                // HTTP client.
                return com.dalsatro.app.analytics.TelemetryUploadWorker.createHttpClient(context);
        }
    }
}
