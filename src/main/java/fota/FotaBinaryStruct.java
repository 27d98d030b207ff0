/*
 * Parses a firmware package file. open reads three 4-byte little-endian header words and checks
 * the first against a fixed magic value and the other two for being nonzero. It then builds one
 * FotaEntry per declared entry, and each of those reopens the file to read its own 16-byte record.
 * Results land in the public fields, and open returns true only when every check passes and all
 * entries were read.
 */
package fota;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.receiver.Logger;

public final class FotaBinaryStruct {
    public long magic;
    public long totalSize;
    public long entryCount;
    public FotaEntry[] entries;

    // Reads the little-endian header (magic, total size, entry count) and then every entry.
    public final boolean open(File firmware) throws IOException {
        Logger.log("Friday_FOTABinaryStruct", "fileOpen");
        FileInputStream is = null;
        byte[] tmp = new byte[0x4];
        if (firmware.exists()) {
            try {
                is = new FileInputStream(firmware);
                InputStream bis = new BufferedInputStream(is);
                // Each header word is assembled low byte first into a long, so values above the
                // int range stay positive. A short read or a different magic value returns false
                // before anything else is read.
                if (bis.read(tmp) == 4 && (this.magic = (((tmp[3] & 0xffL) << 24) | ((tmp[2] & 0xffL) << 16) | ((tmp[1] & 0xffL) << 8) | (tmp[0] & 0xffL))) == 3405695742L) {
                    if (bis.read(tmp) == 4 && (this.totalSize = (((tmp[3] & 0xffL) << 24) | ((tmp[2] & 0xffL) << 16) | ((tmp[1] & 0xffL) << 8) | (tmp[0] & 0xffL))) != 0) {
                        if (bis.read(tmp) == 4 && (this.entryCount = (((tmp[3] & 0xffL) << 24) | ((tmp[2] & 0xffL) << 16) | ((tmp[1] & 0xffL) << 8) | (tmp[0] & 0xffL))) != 0) {
                            Logger.log("Friday_FOTABinaryStruct", "Open : " + firmware.getPath() + " magic=" + String.format("%x", new Object[]{Long.valueOf(this.magic)}) + " total_size=" + this.totalSize + " entry_cnt=" + this.entryCount);
                            // Rejects a count the file cannot hold. After the 12-byte header each
                            // entry takes 16 bytes, so a 60-byte file allows at most (60 - 12) /
                            // 16 = 3 entries. This check runs before the array is allocated.
                            if (this.entryCount > (firmware.length() - 0xcL) / 0x10L) {
                                Logger.log("Friday_FOTABinaryStruct", "entry_cnt exceeds file length");
                                return false;
                            }
                            int i = 0;
                            this.entries = new FotaEntry[((int) this.entryCount)];
                            while (((long) i) < this.entryCount) {
                                this.entries[i] = new FotaEntry(i, firmware);
                                i++;
                            }
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        } else {
            Logger.log("Friday_FOTABinaryStruct", "file is not exist");
            return false;
        }
    }
}
