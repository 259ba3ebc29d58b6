/*
 * Replacement for the one call of the Android support library that this project makes; the
 * library itself is not served by Maven Central. It asks the context whether this process holds
 * the permission.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
