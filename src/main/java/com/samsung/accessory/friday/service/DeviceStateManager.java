/*
 * Tracks two pieces of device state for MainService: a coupled flag, and an SPP role made of a
 * state (done or changing) and a device side (left or right). The coupled flag is seeded from
 * preferences in the constructor and broadcast only when setDeviceCoupledState changes it. The
 * role starts at -1/-1 and is reset there by initSppRole. handleSppMessage parses role messages
 * and onSppRoleState broadcasts each change of state. All broadcasts require the signature
 * permission.
 */
package com.samsung.accessory.friday.service;

import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.friday.spp.SppMessage;
import com.samsung.accessory.friday.utils.Util;

import seccompat.android.util.Log;

public class DeviceStateManager {

    private static final String TAG = "Friday_DeviceStateManager";
    private MainService mMainService;
    /**
     * Cached coupled flag; setDeviceCoupledState compares against it, so repeated values send no
     * broadcast.
     */
    private boolean mCoupled;

    /**
     * Last role state from an SPP message; -1 before any message and after initSppRole.
     */
    private int mSppRoleState = -1;
    private int mSppRoleDevice = -1;

    public static final int SPP_ROLE_LEFT        = 0;
    public static final int SPP_ROLE_RIGHT       = 1;

    public static final int SPP_ROLE_STATE_DONE     = 0;
    public static final int SPP_ROLE_STATE_CHANGING = 1;

    /**
     * Values returned by getSppRoleDevice when no role is known (-1) or a change is in progress
     * (-2); -1 also seeds the role fields.
     */
    public static final int SPP_ROLE_DISCONNECTED = -1;
    public static final int SPP_ROLE_CHANGING = -2;

    public static final String ACTION_ON_CHANGED_COUPLED_STATE =
            "com.samsung.accessory.friday.service.DeviceStateManager.ACTION_ON_CHANGED_COUPLED_STATE";
    public static final String KEY_COUPLED_STATE = "coupled_state";

    public static final String ACTION_SPP_ROLE_STATE_DISCONNECTED =
            "com.samsung.accessory.friday.service.DeviceStateManager.ACTION_SPP_ROLE_STATE_DISCONNECTED";

        public static final String ACTION_SPP_ROLE_STATE_CHANGING =
            "com.samsung.accessory.friday.service.DeviceStateManager.ACTION_SPP_ROLE_STATE_CHANGING";
    /**
     * KEY_BEFORE_DEVICE and KEY_DONE_DEVICE share the extra name "device", so receivers read the
     * side the same way for both actions.
     */
    public static final String KEY_BEFORE_DEVICE = "device";

        public static final String ACTION_SPP_ROLE_STATE_DONE =
            "com.samsung.accessory.friday.service.DeviceStateManager.ACTION_SPP_ROLE_STATE_DONE";
    public static final String KEY_DONE_DEVICE = "device";

    public DeviceStateManager(MainService service) {
        mMainService = service;
        // The cast selects the Context overload, so the initial value comes from
        // Util.getTWSStatusPrefs rather than from the service's live coupled status.
        mCoupled = getDeviceCoupledState((Context) service);
    }

    public void setDeviceCoupledState(boolean coupled) {
        Log.d(TAG, "setDeviceCoupledState() : " + coupled);
        if (mCoupled != coupled) {
            mCoupled = coupled;
            onChangedCoupledState(mCoupled);
        }
    }

    /**
     * Reads the live coupled status from the service instead of preferences; the cached field is
     * not updated.
     */
    public static boolean getDeviceCoupledState(MainService service) {
        boolean coupled = service.getCoupledDeviceStatus();
        Log.d(TAG, "getDeviceCoupledState(service) : " + coupled);
        return coupled;
    }

    public static boolean getDeviceCoupledState(Context context) {
        boolean coupled = Util.getTWSStatusPrefs(context);
        Log.d(TAG, "getDeviceCoupledState(context) : " + coupled);
        return coupled;
    }

    public boolean getDeviceCoupledState() {
        Log.d(TAG, "getDeviceCoupledState() : " + mCoupled);
        return mCoupled;
    }

    private void onChangedCoupledState(boolean coupled) {
        Log.d(TAG, "onChangedCoupledState() : " + coupled);

        Intent intent = new Intent(ACTION_ON_CHANGED_COUPLED_STATE);
        intent.putExtra(KEY_COUPLED_STATE, coupled);

        mMainService.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
        Log.i(TAG, "ACTION_ON_CHANGED_COUPLED_STATE");
    }

    public int getSppRoleDevice() {
        // Example: after DONE for RIGHT this returns 1; once a CHANGING message arrives it returns
        // -2 whatever side is stored, and after initSppRole it returns -1.
        int device = mSppRoleState == SPP_ROLE_STATE_CHANGING ? SPP_ROLE_CHANGING : mSppRoleDevice;
        Log.d(TAG, "getSppRoleDevice() : " + device);
        return device;
    }

    public void initSppRole() {
        Log.d(TAG, "initSppRole()");
        mSppRoleState = SPP_ROLE_DISCONNECTED;
        mSppRoleDevice = SPP_ROLE_DISCONNECTED;

        Intent intent = new Intent(ACTION_SPP_ROLE_STATE_DISCONNECTED);
        mMainService.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
        Log.i(TAG, "ACTION_SPP_ROLE_STATE_DISCONNECTED");
    }

    /**
     * Returns true only for role messages; payload byte 0 is the role state and byte 1 the device
     * side, so the payload must hold at least two bytes.
     */
    public boolean handleSppMessage(SppMessage sppMsg) {
        boolean handled = false;
        // 115 is the SPP role state message
        if (sppMsg.getMessageID() == 115) {
            byte state = sppMsg.getPayload()[0];
            byte device = sppMsg.getPayload()[1];
            Log.i(TAG, "SppMessage.ID_SPP_ROLE_STATE : " + stateToString(state)
                    + ", " + deviceToString(device));
            onSppRoleState(state, device);
            handled = true;
        }
        return handled;
    }

    /**
     * Formats a state as name plus number, e.g. 1 gives "CHANGING(1)" and an unknown 5 gives
     * "(5)"; deviceToString follows the same pattern.
     */
    public static String stateToString(int state) {
        String str = null;
        switch (state) {
        case SPP_ROLE_STATE_CHANGING:
            str = "CHANGING";
            break;
        case SPP_ROLE_STATE_DONE:
            str = "DONE";
            break;
        default:
            str = "";
            break;
        }
        str = str + "(" + state + ")";

        return str;
    }

    public static String deviceToString(int device) {
        String str = null;
        switch (device) {
        case SPP_ROLE_LEFT:
            str = "LEFT";
            break;
        case SPP_ROLE_RIGHT:
            str = "RIGHT";
            break;
        default:
            str = "";
            break;
        }
        str = str + "(" + device + ")";

        return str;
    }

    private void onSppRoleState(int state, int device) {
        Log.d(TAG, "onSppRoleState()");
        // Only a change of state is acted on: a second DONE with a different side leaves the
        // stored side unchanged and sends nothing. A state other than DONE or CHANGING is stored
        // but not broadcast.
        if (mSppRoleState != state) {
            mSppRoleState = state;
            mSppRoleDevice = device;

            switch (state) {
            case SPP_ROLE_STATE_DONE: {
                Intent intent = new Intent(ACTION_SPP_ROLE_STATE_DONE);
                intent.putExtra(KEY_DONE_DEVICE, device);
                mMainService.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                Log.i(TAG, "ACTION_SPP_ROLE_STATE_DONE     : " + deviceToString(device));
            } break;
            case SPP_ROLE_STATE_CHANGING: {
                Intent intent = new Intent(ACTION_SPP_ROLE_STATE_CHANGING);
                intent.putExtra(KEY_BEFORE_DEVICE, device);
                mMainService.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                Log.i(TAG, "ACTION_SPP_ROLE_STATE_CHANGING : " + deviceToString(device));
            } break;
            }
        }
    }
}
