// Stand-in for LitePal (org.litepal), which no registry here serves: written from this app's
// calls. The application named in the manifest; it keeps the context that the database opens on.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LitePalDatabase.reset();
    }

    public static Context getContext() {
        return sContext;
    }
}
