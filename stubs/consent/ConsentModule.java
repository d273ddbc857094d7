// Stand-in for the Google UMP consent SDK's per-application module: its lazily created consent
// information and form manager, and the executor consent updates run on.
package consent;

import android.content.Context;

public final class ConsentModule {
    private static ConsentModule instance;

    public final Context context;
    public final SerialExecutor executor = new SerialExecutor();
    /** Gives the ConsentState. */
    public final LazyProvider consentInformation = new LazyProvider(() -> new ConsentState(this));
    /** Gives the FormManager. */
    public final LazyProvider formManager = new LazyProvider(FormManager::new);

    private ConsentModule(Context context) {
        this.context = context;
    }

    /** One module per application. */
    public static synchronized ConsentModule from(Context ctx) {
        final Context app = ctx.getApplicationContext();
        if (null == instance || instance.context != app) {
            instance = new ConsentModule(app);
        }
        return instance;
    }
}
