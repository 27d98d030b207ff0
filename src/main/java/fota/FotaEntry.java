/*
 * Reads one 16-byte entry record from a firmware file, opening the file anew for each instance.
 * The record for index i starts at byte 12 + 16 × i, and its four little-endian words become
 * entryId, crc32, position and size in that order. FotaBinaryStruct.open creates one entry per
 * index after checking the count against the file length.
 */
package fota;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.receiver.Logger;

public final class FotaEntry {
    public long crc32;
    public long entryId;
    public long position;
    public long size;

    // Each entry is 16 little-endian bytes following the 12-byte header.
    public FotaEntry(int index, File firmware) throws IOException {
        FileInputStream streamEntry = null;
        byte[] tmp = new byte[0x10];
        // For example, index 2 starts at 12 + 2 × 16 = 44.
        long offset = 0xcL + ((long) index) * 0x10L;
        // For a missing file or a negative index nothing is read, no exception is thrown, and all
        // four fields stay 0.
        if (firmware.exists() && index >= 0) {
            try {
                streamEntry = new FileInputStream(firmware);
                DataInputStream dis = new DataInputStream(streamEntry);
                long skipped = 0;
                // skipBytes may skip fewer bytes than asked, hence the loop. A return of 0 means
                // end of file and is turned into an IOException so the loop cannot spin forever.
                while (skipped < offset) {
                    int n = dis.skipBytes((int) Math.min(offset - skipped, Integer.MAX_VALUE));
                    if (n <= 0) {
                        throw new IOException("entry offset beyond end of file");
                    }
                    skipped += n;
                }
                // Throws EOFException if fewer than 16 bytes remain after the offset.
                dis.readFully(tmp);
                this.entryId = ((tmp[0x3] & 0xffL) << 24) | ((tmp[0x2] & 0xffL) << 16) | ((tmp[0x1] & 0xffL) << 8) | (tmp[0x0] & 0xffL);
                this.crc32 = ((tmp[0x7] & 0xffL) << 24) | ((tmp[0x6] & 0xffL) << 16) | ((tmp[0x5] & 0xffL) << 8) | (tmp[0x4] & 0xffL);
                this.position = ((tmp[0xb] & 0xffL) << 24) | ((tmp[0xa] & 0xffL) << 16) | ((tmp[0x9] & 0xffL) << 8) | (tmp[0x8] & 0xffL);
                this.size = ((tmp[0xf] & 0xffL) << 24) | ((tmp[0xe] & 0xffL) << 16) | ((tmp[0xd] & 0xffL) << 8) | (tmp[0xc] & 0xffL);
                Logger.log("Friday_FOTAEntry", "Entry = " + this.entryId + " mCrc32=0x" + String.format("%x", new Object[]{Long.valueOf(this.crc32)}) + " mEntry_pos=" + this.position + " mEntry_size=" + this.size);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (ex instanceof IOException) {
                    throw (IOException) ex;
                }
                throw new IOException(ex);
            } finally {
                if (streamEntry != null) {
                    streamEntry.close();
                }
            }
        }
    }
}
