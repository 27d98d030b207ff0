package app.friday.util3;

import android.util.Log;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.spp.SppMessage;

/**
 * Handles the earbuds' usage report (SPP 0x40). The protocol defines no reply to it; the report is
 * logged and kept in MainService's packet log, which dumpsys prints.
 */
public final class MessageDispatcher {
    private static final String TAG = "Friday_UsageReport";
    public MainService service;

    public void dispatch(SppMessage sppMessage) {
        byte[] payload = sppMessage.getPayload();
        StringBuilder sb = new StringBuilder("usage report [");
        int len = payload == null ? 0 : payload.length;
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", payload[i] & 0xFF));
            if (i + 1 < len) {
                sb.append(' ');
            }
        }
        sb.append(']');
        Log.d(TAG, sb.toString());
        MainService.sppPacketLog.append(sb).append('\n');
    }
}
