package com.dornelin.appsmob.public_.locker.ui.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Tells its listener which switch item (wifi, bluetooth, mobile data) changed state. The listener
 * reads the new state itself.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private StateListener listener;

    private NetworkStateReceiver(StateListener listener) {
        this.listener = listener;
    }

    public static NetworkStateReceiver register(Context context, StateListener listener) {
        NetworkStateReceiver receiver = new NetworkStateReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (listener == null || action == null) return;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            listener.onStateChanged("fake.item.package.wifi");
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            listener.onStateChanged("fake.item.package.bluetooth");
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            listener.onStateChanged("fake.item.package.mobile.network.data");
        }
    }

    public interface StateListener {
        void onStateChanged(String fakeItemName);
    }
}
