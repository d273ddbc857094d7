/*
 * Keeps the application Context in a static field once the Application is created, so other code
 * can read it through getAppContext or AppContextProvider.getContext, which simply delegates to
 * it.
 */
package com.ixdator.android.telranex;

import android.app.Application;
import android.content.Context;

/** A custom {@link android.app.Application} class */
public final class PLsApplication extends Application {

    @Override public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Null until onCreate has run, so callers that read it earlier get null.
     */
    private static Context appContext;

    public static final class AppContextProvider {

        private AppContextProvider() {
        }

        public AppContextProvider(byte marker) {
            this();
        }

        public static Context getContext() {
            return getAppContext();
        }
    }

    public static final Context getAppContext() {
        return appContext;
    }

    public static final AppContextProvider companion = new AppContextProvider((byte) 0);
}
