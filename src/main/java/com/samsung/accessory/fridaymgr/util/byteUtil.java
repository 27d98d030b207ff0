package com.samsung.accessory.fridaymgr.util;

import app.friday.util2.FridayUtils;

/** Little-endian byte/int helpers of the readable SPP code; the bodies are in app.friday.util2.FridayUtils. */
public final class byteUtil {
    private byteUtil() {
    }

    public static int byteBufferToInt(byte[] bytes) {
        return FridayUtils.bytesToInt(bytes);
    }

    public static short byteBufferToShort(byte[] bytes) {
        return FridayUtils.bytesToShort(bytes);
    }

    public static byte[] intToBytebuffer(int value) {
        return FridayUtils.intToBytes(value);
    }

    public static byte[] intToBytes(int value) {
        return FridayUtils.intToBytes(value);
    }
}
