/*
 * Test application that registers Picasso's content provider itself and then runs the app's normal
 * startup.
 */
package com.melvovex.hei;

import com.melvovex.hei.app.AndroidApp;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric (robolectric.properties): the app's own AndroidApp, after the
 * host's part that Robolectric leaves out: Android creates the manifest's content providers before
 * the application's onCreate, and Picasso.get() takes its context from Picasso's provider.
 */
public class HeiTestApp extends AndroidApp {

    @Override
    public void onCreate() {
        // Kept before super.onCreate to match Android's order, in which providers exist before the
        // application's onCreate runs.
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
