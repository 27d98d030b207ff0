package com.samsung.accessory.friday.utils;

/**
 * CRC-16/CCITT as the SPP frames use it (XMODEM: polynomial 0x1021, init 0x0000, MSB first, no
 * reflection, no final xor). The frame stores the CRC low byte first; the receiver runs the CRC over
 * ID..parameters followed by the high and the low byte and expects 0.
 */
public class CRC16 {
    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            TABLE[i] = crc & 0xFFFF;
        }
    }

    /** CRC over the first {@code len} bytes of {@code data}. */
    public static int crc16_ccitt(byte[] data, int len) {
        return crc16_ccitt(data, 0, len);
    }

    /** CRC over {@code data[from]} up to (not including) {@code data[toExclusive]}. */
    public static int crc16_ccitt(byte[] data, int from, int toExclusive) {
        int crc = 0;
        for (int i = from; i < toExclusive; i++) {
            crc = ((crc << 8) ^ TABLE[((crc >> 8) ^ data[i]) & 0xFF]) & 0xFFFF;
        }
        return crc;
    }
}
