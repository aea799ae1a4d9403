package pelvedor.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        // "connectivity" is Context.CONNECTIVITY_SERVICE. The result is null when no network is
        // active.
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // Type 0 is ConnectivityManager.TYPE_MOBILE.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 0;
    }

    /**
     * Returns 0 when not on mobile data. The active network is read twice, so the null check
     * guards the second read.
     */
    static int getMobileSubtype(Context context) {
        NetworkInfo info = null;
        if (isMobileConnected(context)) {
            info = getActiveNetworkInfo2(context);
        }
        return info != null ? info.getSubtype() : 0;
    }
}
