/*
 * Builds and parses one framed SPP message. ofRequest and ofResponse fill the fields and choose a
 * one- or two-byte length field from the payload size. encode() lays those fields out in buffer
 * with a CRC and an end marker. decode() reverses this on a received buffer whose byte count the
 * caller has put in length. In the flags byte, bit 0 holds direction, bit 1 marks the four session
 * bytes and bit 4 a two-byte length, and the CRC is stored low byte first.
 */
package app.fota;

import app.friday.util2.FridayUtils;
import app.log.AnalyticsLogger;

import java.util.HashSet;

public final class SppMessage {
    public static final int defaultFlag;
    public int direction;
    /**
     * Number of length-field bytes, 1 or 2; the message id sits at index headerSize + 2.
     */
    public int headerSize;
    /**
     * 0 for a one-byte length, 1 for two bytes written low byte first.
     */
    public int lengthFieldSize;
    public int sessionId;
    public byte messageId;
    public int payloadLength;
    public byte[] payload;
    public byte[] buffer;
    public int length;
    public boolean hasExtra;
    /**
     * Encoded as a clear top bit in the last session byte; encode() sets that bit when isLast is
     * false.
     */
    public boolean isLast;
    public byte[] lengthBuf;
    public byte[] extBuf;

    static {
        new HashSet<>();
        new HashSet<>();
        defaultFlag = 0;
    }

    public SppMessage() {
        this.lengthBuf = new byte[2];
        this.extBuf = new byte[4];
    }

    public static SppMessage ofRequest(byte b, byte[] bArr) {
        SppMessage sppMessage = new SppMessage();
        // A payload of at most 250 bytes keeps the one-byte length (payload + 3 for id and CRC, so
        // at most 253). A null payload also takes this form and leaves payloadLength 0.
        if (bArr == null || bArr.length <= 250) {
            sppMessage.headerSize = 1;
            sppMessage.lengthFieldSize = 0;
        } else {
            sppMessage.headerSize = 2;
            sppMessage.lengthFieldSize = 1;
        }
        sppMessage.hasExtra = false;
        sppMessage.direction = 0;
        sppMessage.messageId = b;
        if (bArr != null) {
            sppMessage.payloadLength = bArr.length;
            sppMessage.payload = bArr;
        }
        AnalyticsLogger.logMessage("Friday_SPPMessage", "msg_id :" + String.format("%4x", new Object[]{Byte.valueOf(b)}));
        return sppMessage;
    }

    public static SppMessage ofResponse(byte b, byte[] bArr) {
        SppMessage sppMessage = new SppMessage();
        // Unlike ofRequest, bArr must not be null, since its length is read first.
        if (bArr.length <= 250) {
            sppMessage.headerSize = 1;
            sppMessage.lengthFieldSize = 0;
        } else {
            sppMessage.headerSize = 2;
            sppMessage.lengthFieldSize = 1;
        }
        sppMessage.hasExtra = false;
        sppMessage.direction = 1;
        sppMessage.messageId = b;
        sppMessage.payloadLength = bArr.length;
        sppMessage.payload = bArr;
        return sppMessage;
    }

    /**
     * i selects the length field: 0 reads one byte at index 2, and 1 reads two bytes at indexes 2
     * and 3. Any other value leaves the length 0, which fails a length check. Flag bit 4 is not
     * consulted.
     */
    public final boolean decode(int i) {
        int i2;
        int i3;
        int extraSize = 4;
        if (this.buffer == null || this.buffer.length < 4) {
            AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - bad length ++");
            return false;
        }
        if (this.buffer[0] != -2) {
            AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - invalid SOM ++");
            return false;
        }
        if (i == 0) {
            i3 = this.buffer[2] & 255;
            i2 = 3;
        } else if (i == 1) {
            this.lengthBuf[0] = this.buffer[2];
            this.lengthBuf[1] = this.buffer[3];
            i3 = FridayUtils.bytesToShort(this.lengthBuf);
            i2 = 4;
        } else {
            i2 = 0;
            i3 = 0;
        }
        this.direction = this.buffer[1] & 1;
        if (((this.buffer[1] & 2) >> 1) == 0) {
            this.hasExtra = false;
            extraSize = 0;
        } else {
            this.hasExtra = true;
            if (i2 + 4 >= this.buffer.length) {
                AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - bad length ++");
                return false;
            }
            this.isLast = ((this.buffer[i2 + 4] & 128) >> 7) == 0;
            this.extBuf[0] = this.buffer[i2 + 1];
            this.extBuf[1] = this.buffer[i2 + 2];
            this.extBuf[2] = this.buffer[i2 + 3];
            this.extBuf[3] = (byte) (this.buffer[i2 + 4] & Byte.MAX_VALUE);
            this.sessionId = FridayUtils.bytesToInt(this.extBuf);
        }
        // The length must cover at least the id, CRC and any session bytes; e.g. a 10-byte payload
        // without session bytes stores 13, so the end marker is expected at index 3 + 13 = 16.
        if (i3 < extraSize + 3 || i3 + i2 >= this.buffer.length) {
            AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - bad length ++");
            return false;
        }
        this.messageId = this.buffer[i2];
        // index of the end-of-message marker
        int i5 = i3 + i2;
        // length must already hold the received byte count. Extra bytes after the end marker are
        // trimmed off, while fewer bytes than the frame needs, including the default 0, fail.
        if (this.length != i5 + 1) {
            if (i5 + 1 >= this.length) {
                AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - bad length ++");
                return false;
            }
            byte[] bArr = new byte[(i5 + 1)];
            for (int i7 = 0; i7 < i5 + 1; i7++) {
                bArr[i7] = this.buffer[i7];
            }
            this.buffer = bArr;
            this.length = i5 + 1;
        }
        // The CRC input is the id, session and payload bytes followed by the two stored CRC bytes
        // swapped, high then low; the check passes only when calculateCrc over all of them returns
        // 0.
        byte[] bArr2 = new byte[i3];
        for (int i8 = 0; i8 < i3 - 2; i8++) {
            bArr2[i8] = this.buffer[i8 + i2];
        }
        bArr2[i3 - 2] = this.buffer[i5 - 1];
        bArr2[i3 - 1] = this.buffer[i5 - 2];
        if (AnalyticsLogger.calculateCrc(bArr2, i3) != 0) {
            AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - invalid CRC ++");
            return false;
        }
        // Length field minus id, session bytes and CRC, e.g. 13 - 1 - 0 - 2 = 10.
        int i9 = i3 - 1 - extraSize - 2;
        byte[] bArr3 = new byte[i9];
        for (int i11 = 0; i11 < i9; i11++) {
            bArr3[i11] = this.buffer[i2 + extraSize + 1 + i11];
        }
        this.payloadLength = i9;
        this.payload = bArr3;
        // The end marker is checked last, so on this failure payload, messageId and the flag
        // fields are already overwritten.
        if (this.buffer[i5] != -18) {
            AnalyticsLogger.logMessage("Friday_SPPMessage", "++ decodeToMessage() - invalid EOM ++");
            return false;
        }
        return true;
    }

    // Frame: SOM, flags, length, message id, [4 extra bytes], payload, CRC (2 bytes), EOM.
    public final void encode() {
        boolean z = this.hasExtra;
        // E.g. a 10-byte payload with a one-byte length and no session bytes gives 1 + 4 + 10 + 2
        // = 17 bytes, with the end marker at index 16.
        int i = this.headerSize + 4 + (z ? 4 : 0) + this.payloadLength + 2;
        this.length = i;
        this.buffer = new byte[i];
        this.buffer[0] = -2;
        int i2 = 0;
        if (this.lengthFieldSize == 0) {
            // Counts id, session bytes, payload and CRC, e.g. 10 + 0 + 2 + 1 = 13.
            this.buffer[2] = (byte) (this.payloadLength + (z ? 4 : 0) + 2 + 1);
        } else if (this.lengthFieldSize == 1) {
            int i4 = this.payloadLength + (z ? 4 : 0) + 2 + 1;
            System.arraycopy(new byte[]{(byte) (i4 & 255), (byte) ((i4 >> 8) & 255)}, 0, this.buffer, 2, 2);
            i2 = 1;
        }
        this.buffer[1] = (byte) ((0 << 7) | (this.direction & 1) | (i2 << 4) | ((z ? 1 : 0) << 1));
        this.buffer[this.headerSize + 2] = this.messageId;
        if (z) {
            System.arraycopy(FridayUtils.intToBytes(this.sessionId), 0, this.buffer, this.headerSize + 3, 4);
            if (!this.isLast) {
                this.buffer[this.headerSize + 6] |= (byte) 128;
            }
        }
        if (this.payload != null) {
            System.arraycopy(this.payload, 0, this.buffer, this.headerSize + 3 + (z ? 4 : 0), this.payloadLength);
        }
        // The CRC covers only the id, session bytes and payload, starting at index headerSize + 2;
        // the start marker, flags and length field are excluded.
        int b = this.payloadLength + (z ? 4 : 0) + 1;
        byte[] bArr = new byte[b];
        for (int i5 = 0; i5 < b; i5++) {
            bArr[i5] = this.buffer[i5 + this.headerSize + 2];
        }
        int b2 = AnalyticsLogger.calculateCrc(bArr, b);
        this.buffer[this.headerSize + 3 + (z ? 4 : 0) + this.payloadLength] = (byte) (b2 & 255);
        this.buffer[this.headerSize + 4 + (z ? 4 : 0) + this.payloadLength] = (byte) ((b2 >> 8) & 255);
        byte b3 = this.buffer[this.headerSize + 3 + (z ? 4 : 0) + this.payloadLength];
        byte b4 = this.buffer[this.headerSize + 4 + (z ? 4 : 0) + this.payloadLength];
        this.buffer[this.headerSize + 5 + (z ? 4 : 0) + this.payloadLength] = -18;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    // Leaves lengthBuf and extBuf unallocated.
    public SppMessage(int i) {
    }
}
