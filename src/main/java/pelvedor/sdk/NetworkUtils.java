package pelvedor.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // The result is null when no network is active.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Returns 0 when not on mobile data. The active network is read twice, so the null check
     * guards the second read.
     */
    static int getMobileSubtype(Context context) {
        NetworkInfo info = null;
        if (isMobileConnected(context)) {
            info = getActiveNetworkInfo(context);
        }
        return info != null ? info.getSubtype() : 0;
    }
}
