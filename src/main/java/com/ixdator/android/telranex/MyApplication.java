/*
 * Keeps the application context in a static field once the base class has run its own onCreate.
 */
package com.ixdator.android.telranex;

import android.app.Application;
import android.content.Context;

public class MyApplication extends com.ixdator.android.plslibrary.PLsApplication
{
    /**
     * Null until onCreate runs; updateAnalyticsConsent reads it.
     */
    public static Context appContext;

    @Override
    public final void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
