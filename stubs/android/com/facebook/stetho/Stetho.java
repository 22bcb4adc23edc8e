// Stands for Stetho (com.facebook.stetho), which no registry serves. Stetho bridges the app to
// Chrome DevTools for debugging; there is no such bridge here, so starting it does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {}

    public static void initializeWithDefaults(Context context) {}
}
