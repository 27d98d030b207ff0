/*
 * Handles taps on the main tab screen, and the id passed to the constructor picks the action. Id 0
 * opens the navigation drawer and refreshes its menu, id 1 finishes the activity, and any other id
 * treats the tap as a possible connect-button press. It reads and writes the passed activity's
 * fields directly, including the Bluetooth adapter, device address, drawer layout and forced
 * drawer state.
 */
package app.tab;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

public final class MainTabClickListener implements View.OnClickListener {
    public final int id;
    public final MainTabActivity activity;
    public MainTabClickListener(MainTabActivity mainTabActivity, int id) {
        this.id = id;
        this.activity = mainTabActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default:
                int id = view.getId();
                MainTabActivity mainTabActivity = this.activity;
                // Only a view whose id matches the connect button starts anything, and taps on
                // other views are ignored. With no Bluetooth adapter nothing happens. With
                // Bluetooth off, the turn-on dialog is shown instead of connecting.
                if (id == mainTabActivity.connectButton.getId()) {
                    Logger.log("Friday_MainTabActivity", "Click CONNECT button and connect start");
                    BluetoothAdapter bluetoothAdapter = mainTabActivity.bluetoothAdapter;
                    if (bluetoothAdapter != null) {
                        if (!bluetoothAdapter.isEnabled()) {
                            mainTabActivity.showBtTurnOnDialog();
                            return;
                        } else {
                            Logger.log("Friday_MainTabActivity", "BT on connect start");
                            mainTabActivity.connectDevice(mainTabActivity.deviceAddress);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 0:
                Logger.log("Friday_MainTabActivity", "Drawer icon is clicked.");
                MainTabActivity drawerOwner = this.activity;
                drawerOwner.getClass();
                Logger.log("Friday_MainTabActivity", "openDrawer()");
                // 8388611 is Gravity.START
                if (!drawerOwner.drawerLayout.isDrawerOpen(8388611)) {
                    // The flag is set only when the drawer was closed and is being opened here. If
                    // the drawer is already open the flag is left as it was, but the menu below is
                    // still refreshed.
                    drawerOwner.forcedDrawerState = Boolean.TRUE;
                    drawerOwner.drawerLayout.openDrawer(8388611, true);
                }
                drawerOwner.mainMenuDrawer.updateOptionDrawerMenu2();
                return;
            case 1:
                this.activity.finish();
                return;
        }
    }
}
