/*
 * Stores the application context in a static field when the Application is created. Code without
 * its own Context can then read it through getAppContext, which returns null before onCreate has
 * run, or through Companion.getContext, which throws NullPointerException in that case.
 */
package com.ixdator.android.plslibrary;

import android.app.Application;
import android.content.Context;
import androidx.annotation.Nullable;

/**
 * Application class responsible for caching a context.
 */
public class PLsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        PLsApplication.appContext = this.getApplicationContext();
    }

    private static Context appContext;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public static Context getContext() {
            Context context = PLsApplication.getAppContext();
            if (context == null) {
                throw new NullPointerException();
            }
            return context;
        }
    }

    @Nullable
    public static final Context getAppContext() {
        return PLsApplication.appContext;
    }
}
