// Stand-in for AndroidX MultiDex: there is a single dex here, so install only logs.
package androidx.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {
    public static void install(Context context) {
        Log.d("MultiDex", "install called (single dex)");
    }
}
