/*
 * Runs NetworkUtils against a Robolectric ConnectivityManager whose active network each test sets.
 * The tests cover Wi-Fi, mobile data and no network. They check the connected and mobile flags and
 * the mobile subtype, which is 0 whenever there is no mobile connection.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    /**
     * Robolectric's application context, whose ConnectivityManager the shadow below controls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Replaces what the system reports as the active network; null means no network at all.
     */
    private void setActiveNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @Test
    public void wifiIsConnectedButNotMobile() {
        // Arguments are detailed state, network type, subtype, availability and state; subtype 0
        // here since Wi-Fi has none.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isConnected(context));
        assertFalse(NetworkUtils.isMobileConnected(context));
        // Not mobile, so the subtype comes back as 0 rather than the Wi-Fi info's own value.
        assertEquals(0, NetworkUtils.getMobileSubtype(context));
    }

    @Test
    public void mobileDataGivesItsSubtype() {
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isMobileConnected(context));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, NetworkUtils.getMobileSubtype(context));
    }

    @Test
    public void noActiveNetworkIsNotConnected() {
        // With no active network, every query must take its no-network branch and not fail.
        setActiveNetwork(null);
        assertFalse(NetworkUtils.isConnected(context));
        assertFalse(NetworkUtils.isMobileConnected(context));
        assertEquals(0, NetworkUtils.getMobileSubtype(context));
    }
}
