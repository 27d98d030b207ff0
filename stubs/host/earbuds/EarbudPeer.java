// Stand-in for the earbuds (Earbuds the earbuds): an SPP peer that reads the app's frames from the socket's
// output stream and answers on its input stream, by the frame format MainService/SppMessage define
// (FE | flags | len | id | [fragment] | params | crcLo crcHi | EE, CRC-16/XMODEM over id..params).
// It keeps its own state (battery, wearing, coupled, ambient sound, equalizer, touchpad, mute, find,
// seamless, versions and serials) and answers from it. It uses java.io streams only, so a Robolectric
// test wires it to ShadowBluetoothSocket's pipes (see the class comment).
package earbuds;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One SPP session with the app. Wiring under Robolectric (grant BLUETOOTH_CONNECT first):
 * <pre>
 *   BluetoothSocket sock = device.createRfcommSocketToServiceRecord(UUID.randomUUID()); // the shared shadow socket
 *   EarbudPeer peer = EarbudPeer.attachTo(sock);
 *   // same as: ShadowBluetoothSocket s = shadowOf(sock); new EarbudPeer(s.getOutputStreamSink(), s.getInputStreamFeeder()).start();
 * </pre>
 * The app writes its requests to the socket's output stream (read here from the sink) and reads the
 * answers from the socket's input stream (written here into the feeder). The reader thread lives as
 * long as the session, so the pipe's writer stays alive. On the first frame of a session (the app's
 * time update right after connecting) the peer sends its extended status (0x61), the message that
 * carries battery, wearing, coupling and settings. After the app closes the socket, call
 * ShadowBluetoothDevice.reset() and make a new peer on the new socket (the FOTA flow reconnects).
 */
public final class EarbudPeer implements Closeable {
    // Message ids (SppMessage constants).
    public static final int ID_DEBUG_ALL_DATA = 0x26;
    public static final int ID_SERIAL_NUMBER = 0x29;
    public static final int ID_RESET = 0x50;
    public static final int ID_RESP = 0x51;
    public static final int ID_STATUS = 0x60;
    public static final int ID_EXTENDED_STATUS = 0x61;
    public static final int ID_DEBUG_RSSI = 0x62;
    public static final int ID_DEBUG_VERSION = 0x63;
    public static final int ID_SET_AMBIENT = 0x80;
    public static final int ID_AMBIENT_UPDATED = 0x81;
    public static final int ID_AMBIENT_VOLUME = 0x84;
    public static final int ID_VOICE_FOCUS = 0x85;
    public static final int ID_EQUALIZER = 0x86;
    public static final int ID_GAME_MODE = 0x87;
    public static final int ID_MANAGER_INFO = 0x88;
    public static final int ID_AMBIENT_WEARING = 0x89;
    public static final int ID_LOCK_TOUCHPAD = 0x90;
    public static final int ID_TOUCH_UPDATED = 0x91;
    public static final int ID_TOUCHPAD_OPTION = 0x92;
    public static final int ID_TOUCH_AND_HOLD = 0x93;
    public static final int ID_BATTERY_TYPE = 0x94;
    public static final int ID_FIND_START = 0xA0;
    public static final int ID_FIND_STOP = 0xA1;
    public static final int ID_MUTE = 0xA2;
    public static final int ID_MUTE_UPDATED = 0xA3;
    public static final int ID_VOICE_NOTI_STATUS = 0xA4;
    public static final int ID_UPDATE_TIME = 0xA7;
    public static final int ID_SELF_TEST = 0xAB;
    public static final int ID_SEAMLESS = 0xAF;
    public static final int ID_LOG_COREDUMP_SIZE = 0x31;
    public static final int ID_LOG_COREDUMP_DATA = 0x32;
    public static final int ID_LOG_COREDUMP_COMPLETE = 0x33;
    public static final int ID_LOG_TRACE_START = 0x34;
    public static final int ID_LOG_TRACE_DATA = 0x35;
    public static final int ID_LOG_TRACE_COMPLETE = 0x36;
    public static final int ID_LOG_ROLE_SWITCH = 0x37;
    public static final int ID_LOG_COREDUMP_DATA_DONE = 0x38;
    public static final int ID_LOG_TRACE_DATA_DONE = 0x39;
    public static final int ID_LOG_SESSION_OPEN = 0x3A;
    public static final int ID_LOG_SESSION_CLOSE = 0x3B;
    public static final int ID_FOTA_SESSION = 0xB0;
    public static final int ID_FOTA_CONTROL = 0xB1;
    public static final int ID_FOTA_DATA = 0xB2;
    public static final int ID_FOTA_UPDATED = 0xB3;
    public static final int ID_FOTA_ABORT = 0xB5;

    /** Wearing codes of the status messages: none, right only, left only, both. */
    public static final int WEAR_NONE = 0;
    public static final int WEAR_RIGHT = 1;
    public static final int WEAR_LEFT = 16;
    public static final int WEAR_BOTH = 17;

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final Object writeLock = new Object();
    private Thread reader;
    private volatile boolean closed;
    private boolean statusSent;

    // ---- earbud state (guarded by this) ----
    private int batteryLeft = 80;
    private int batteryRight = 75;
    private boolean coupled = true;
    private int mainConnection = 1;           // 1 = left primary, 0 = right primary
    private boolean wornLeft = true;
    private boolean wornRight = true;
    private boolean ambientOn;
    private int ambientMode;                  // voice focus
    private int ambientVolumeRaw = 1;         // volume + 1, as on the wire
    private boolean equalizerOn;
    private int equalizerRaw;                 // 0..9 as on the wire (>= 5: Dolby off)
    private boolean touchpadEnabled = true;
    private int touchOptionLeft = 1;
    private int touchOptionRight = 1;
    private int seamlessRaw;                  // 0 = seamless connection on, 1 = off
    private int muteLeft;
    private int muteRight;
    private boolean finding;
    private int gameMode;
    private int voiceNotificationStatus;
    private long lastTimeMillis;
    private int resetCount;
    private int selfTestFailures;             // bit set = test failed
    private final int mrVersion = 3;
    private int hwRevision = 0x12;            // rev1.2
    private int modelIndex = 1;               // 'U'
    private int swYear = 4;                   // 'S'
    private int swMonth = 0;                  // 'A'
    private int swBuild = 1;
    private int touchFirmware = 0x05;
    private String serialLeft = "R170XXL0001";
    private String serialRight = "R170XXR0001";
    private String batteryTypeLeft = "L1";
    private String batteryTypeRight = "R1";
    private final byte[] addressLeft = {0x10, 0x20, 0x30, 0x40, 0x50, 0x61};
    private final byte[] addressRight = {0x10, 0x20, 0x30, 0x40, 0x50, 0x62};

    // ---- firmware copy session (0xB0..0xB5) ----
    /** MTU the peer announces for firmware chunks (bytes of data per 0xB2 frame). */
    private int fotaMtu = 200;
    private int[] fotaIds;
    private long[] fotaSizes;
    private long[] fotaCrcs;
    private byte[][] fotaData;
    private long[] fotaReceived;
    private int fotaEntry = -1;
    private int fotaLastPercent = -1;
    private boolean fotaOpen;
    /** 0 = idle, 1 = copied and verified, 2 = failed (CRC mismatch or abort). */
    private int fotaResult;

    // ---- debug-log dump (0x31..0x3B) ----
    /** Part size the peer announces for log data. */
    private int logPartMax = 200;
    /** The earbud whose logs are read now: true = left (the primary, first), false = right. */
    private boolean logSideLeft = true;
    private byte[] coredumpLeft = new byte[0];
    private byte[] coredumpRight = new byte[0];
    private int logSessionsClosed;

    /** Every frame the app sent this session, in order. */
    private final List<Frame> received = new ArrayList<>();
    /** Every frame this peer sent, in order. */
    private final List<Frame> sent = new ArrayList<>();

    /** A decoded frame: header flags, message id and parameters (without fragment bytes). */
    public static final class Frame {
        public final int flags;
        public final int id;
        public final byte[] params;
        public final int fragmentOffset;

        Frame(int flags, int id, byte[] params, int fragmentOffset) {
            this.flags = flags;
            this.id = id;
            this.params = params;
            this.fragmentOffset = fragmentOffset;
        }

        public boolean isResponse() {
            return (flags & 0x01) != 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.format("%s 0x%02X [", isResponse() ? "RSP" : "REQ", id));
            for (int i = 0; i < params.length; i++) {
                sb.append(i == 0 ? "" : " ").append(String.format("%02X", params[i] & 0xFF));
            }
            return sb.append(']').toString();
        }
    }

    public EarbudPeer(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    /**
     * Under Robolectric: makes a peer on a BluetoothSocket's shadow pipes and starts it. The shadow
     * is reached by reflection (org.robolectric.shadow.api.Shadow.extract), so this class needs no
     * Robolectric at compile time. Pass the socket from device.createRfcommSocketToServiceRecord(...),
     * which is the same shared instance the app's ConnectThread gets.
     */
    public static EarbudPeer attachTo(Object bluetoothSocket) throws ReflectiveOperationException {
        Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
        Object shadow = shadowApi.getMethod("extract", Object.class).invoke(null, bluetoothSocket);
        InputStream fromApp = (InputStream) shadow.getClass().getMethod("getOutputStreamSink").invoke(shadow);
        OutputStream toApp = (OutputStream) shadow.getClass().getMethod("getInputStreamFeeder").invoke(shadow);
        EarbudPeer peer = new EarbudPeer(fromApp, toApp);
        java.lang.reflect.Method isConnected = bluetoothSocket.getClass().getMethod("isConnected");
        peer.appLinkUp = () -> {
            try {
                return (Boolean) isConnected.invoke(bluetoothSocket);
            } catch (ReflectiveOperationException e) {
                return false;
            }
        };
        return peer.start();
    }

    /**
     * Set by attachTo: whether the app's socket is connected. A PipedInputStream wakes its reader only
     * on flush() or after a 1 s wait, and the app never flushes (a real BluetoothSocket needs no flush),
     * so the peer polls the pipe instead; and the shadow socket's close() does not close the pipes, so
     * the peer ends its session when the socket it saw connected is no longer connected.
     */
    private java.util.function.BooleanSupplier appLinkUp;
    private boolean appLinkSeenUp;

    /** One byte from the app, -1 at the end of the session. */
    private int readFromApp() throws IOException {
        if (appLinkUp == null) {
            return fromApp.read();
        }
        int idle = 0;
        while (!closed) {
            if (fromApp.available() > 0) {
                return fromApp.read();
            }
            if (appLinkUp.getAsBoolean()) {
                appLinkSeenUp = true;
            } else if (appLinkSeenUp) {
                return fromApp.available() > 0 ? fromApp.read() : -1;
            }
            try {
                Thread.sleep(Math.min(10, 1 + idle++ / 100)); // 1 ms while busy, up to 10 ms when idle long
            } catch (InterruptedException e) {
                return -1;
            }
        }
        return -1;
    }

    /** Starts the session thread (a daemon, so a test that forgets close() still ends). */
    public EarbudPeer start() {
        reader = new Thread(this::readLoop, "EarbudPeer");
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    @Override
    public void close() {
        closed = true;
        try {
            toApp.close();
        } catch (IOException ignored) {
        }
        try {
            fromApp.close();
        } catch (IOException ignored) {
        }
        if (reader != null) {
            reader.interrupt();
        }
    }

    public boolean isRunning() {
        return reader != null && reader.isAlive();
    }

    // ------------------------------------------------------------------ frame codec

    /** CRC-16/XMODEM (polynomial 0x1021, init 0), the CRC the app computes over id..params. */
    public static int crc16(byte[] data, int from, int toExclusive) {
        int crc = 0;
        for (int i = from; i < toExclusive; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    /** Encodes one frame; params longer than 250 bytes use the two-byte length (flag 0x10). */
    public static byte[] encode(boolean response, int id, byte[] params) {
        return encode(response, id, -1, false, params);
    }

    /**
     * Encodes one frame; a fragment offset >= 0 adds the four fragment bytes (flag 0x02): the offset
     * little-endian, with the top bit of the fourth byte set when more fragments follow.
     */
    public static byte[] encode(boolean response, int id, int fragmentOffset, boolean more, byte[] params) {
        int fragment = fragmentOffset >= 0 ? 4 : 0;
        boolean extended = params.length + fragment > 250;
        int len = 1 + fragment + params.length + 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream(len + 5);
        out.write(0xFE);
        out.write((extended ? 0x10 : 0) | (fragment != 0 ? 0x02 : 0) | (response ? 0x01 : 0));
        out.write(len & 0xFF);
        if (extended) {
            out.write((len >> 8) & 0xFF);
        }
        byte[] body = new byte[1 + fragment + params.length];
        body[0] = (byte) id;
        if (fragment != 0) {
            body[1] = (byte) fragmentOffset;
            body[2] = (byte) (fragmentOffset >> 8);
            body[3] = (byte) (fragmentOffset >> 16);
            body[4] = (byte) (((fragmentOffset >> 24) & 0x7F) | (more ? 0x80 : 0));
        }
        System.arraycopy(params, 0, body, 1 + fragment, params.length);
        out.write(body, 0, body.length);
        int crc = crc16(body, 0, body.length);
        out.write(crc & 0xFF);          // low byte first
        out.write((crc >> 8) & 0xFF);
        out.write(0xEE);
        return out.toByteArray();
    }

    private void readLoop() {
        try {
            while (!closed) {
                Frame frame = readFrame();
                if (frame == null) {
                    return; // end of stream: the app closed the socket
                }
                synchronized (this) {
                    received.add(frame);
                }
                boolean first;
                synchronized (this) {
                    first = !statusSent;
                    statusSent = true;
                }
                if (!isUnanswered(frame.id)) {
                    handle(frame);
                }
                if (first) {
                    sendExtendedStatus();
                }
            }
        } catch (IOException e) {
            // the app closed its side, or the pipe broke: the session is over
        }
    }

    /** Reads the next valid frame; frames with a bad length, CRC or end mark are skipped. */
    private Frame readFrame() throws IOException {
        while (true) {
            int b = readFromApp();
            if (b < 0) {
                return null;
            }
            if (b != 0xFE) {
                continue;
            }
            int flags = readByte();
            int len = readByte();
            if ((flags & 0x10) != 0) {
                len |= readByte() << 8;
            }
            if (len < 3 || len > 4096) {
                continue;
            }
            byte[] body = new byte[len];
            for (int i = 0; i < len; i++) {
                body[i] = (byte) readByte();
            }
            int end = readByte();
            int stored = (body[len - 2] & 0xFF) | ((body[len - 1] & 0xFF) << 8);
            if (end != 0xEE || stored != crc16(body, 0, len - 2)) {
                continue;
            }
            int id = body[0] & 0xFF;
            int start = 1;
            int fragmentOffset = -1;
            if ((flags & 0x02) != 0 && len >= 7) {
                fragmentOffset = (body[1] & 0xFF) | ((body[2] & 0xFF) << 8) | ((body[3] & 0xFF) << 16) | ((body[4] & 0xFF) << 24);
                start = 5;
            }
            byte[] params = new byte[len - 2 - start];
            System.arraycopy(body, start, params, 0, params.length);
            return new Frame(flags, id, params, fragmentOffset);
        }
    }

    private int readByte() throws IOException {
        int b = readFromApp();
        if (b < 0) {
            throw new IOException("end of stream inside a frame");
        }
        return b;
    }

    /** Writes bytes to the app as they are (bad CRCs, frames split over writes, several frames at once). */
    public void sendRaw(byte[] bytes) {
        synchronized (writeLock) {
            try {
                toApp.write(bytes);
                toApp.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends one frame in a single write, so the app's reader sees it start at a frame boundary. */
    public void send(boolean response, int id, byte[] params) {
        send(response, id, -1, params);
    }

    private void send(boolean response, int id, int fragmentOffset, byte[] params) {
        byte[] frame = encode(response, id, fragmentOffset, false, params);
        synchronized (writeLock) {
            try {
                toApp.write(frame);
                toApp.flush();
            } catch (IOException e) {
                return;
            }
        }
        synchronized (this) {
            sent.add(new Frame(response ? 1 : 0, id, params, -1));
        }
    }

    // ------------------------------------------------------------------ requests from the app

    private void handle(Frame f) {
        if (f.isResponse()) {
            if (f.id == ID_FOTA_CONTROL && f.params.length >= 1 && f.params[0] == 0) {
                requestNextFotaEntry(); // the app accepted the MTU
            }
            return; // other acks (0x51, 0x63, 0xB3) are only recorded
        }
        byte[] p = f.params;
        switch (f.id) {
            case ID_FOTA_SESSION:
                openFotaSession(p);
                break;
            case ID_FOTA_DATA:
                receiveFotaChunk(f);
                break;
            case ID_LOG_SESSION_OPEN:
                synchronized (this) {
                    logSideLeft = true;
                }
                send(false, ID_LOG_SESSION_OPEN, new byte[]{0});
                break;
            case ID_LOG_TRACE_START: {
                byte[] log = traceLog();
                boolean left;
                synchronized (this) {
                    left = logSideLeft;
                }
                byte[] r = new byte[7];
                System.arraycopy(le32bytes(log.length), 0, r, 0, 4);
                r[4] = (byte) logPartMax;
                r[5] = (byte) (logPartMax >> 8);
                r[6] = (byte) (left ? 1 : 0);
                send(false, ID_LOG_TRACE_START, r);
                break;
            }
            case ID_LOG_TRACE_DATA:
                sendLogParts(ID_LOG_TRACE_DATA, ID_LOG_TRACE_DATA_DONE, traceLog(), p);
                break;
            case ID_LOG_TRACE_COMPLETE:
                break; // the app read the trace; it asks for the core dump next (0x31) when it wants it
            case ID_LOG_COREDUMP_SIZE: {
                byte[] dump = coredump();
                byte[] r = new byte[6];
                System.arraycopy(le32bytes(dump.length), 0, r, 0, 4);
                r[4] = (byte) logPartMax;
                r[5] = (byte) (logPartMax >> 8);
                send(false, ID_LOG_COREDUMP_SIZE, r);
                break;
            }
            case ID_LOG_COREDUMP_DATA:
                sendLogParts(ID_LOG_COREDUMP_DATA, ID_LOG_COREDUMP_DATA_DONE, coredump(), p);
                break;
            case ID_LOG_COREDUMP_COMPLETE:
                send(false, ID_LOG_COREDUMP_COMPLETE, new byte[]{0});
                break;
            case ID_LOG_ROLE_SWITCH: {
                boolean ok;
                synchronized (this) {
                    ok = coupled && logSideLeft;
                    if (ok) {
                        logSideLeft = false; // the other earbud answers from now on
                    }
                }
                send(false, ID_LOG_ROLE_SWITCH, new byte[]{(byte) (ok ? 0 : 1)});
                break;
            }
            case ID_LOG_SESSION_CLOSE:
                synchronized (this) {
                    logSideLeft = true;
                    logSessionsClosed++;
                }
                send(false, ID_LOG_SESSION_CLOSE, new byte[]{0});
                break;
            case ID_FOTA_ABORT:
                synchronized (this) {
                    fotaOpen = false;
                    fotaResult = 2;
                }
                break;
            case ID_UPDATE_TIME:
                if (p.length >= 12) {
                    long ms = 0;
                    for (int i = 7; i >= 0; i--) {
                        ms = (ms << 8) | (p[i] & 0xFF);
                    }
                    synchronized (this) {
                        lastTimeMillis = ms;
                    }
                }
                break;
            case ID_DEBUG_ALL_DATA:
                send(false, ID_DEBUG_ALL_DATA, debugAllData());
                break;
            case ID_SERIAL_NUMBER:
                send(false, ID_SERIAL_NUMBER, serials());
                break;
            case ID_BATTERY_TYPE: {
                String types;
                synchronized (this) {
                    types = pad2(batteryTypeLeft) + pad2(batteryTypeRight);
                }
                send(false, ID_BATTERY_TYPE, types.getBytes(StandardCharsets.US_ASCII));
                break;
            }
            case ID_GAME_MODE:
                if (p.length >= 1) {
                    synchronized (this) {
                        gameMode = p[0];
                    }
                }
                break;
            case ID_VOICE_NOTI_STATUS:
                if (p.length >= 1) {
                    synchronized (this) {
                        voiceNotificationStatus = p[0];
                    }
                }
                break;
            case ID_SET_AMBIENT:
                if (p.length >= 1) {
                    synchronized (this) {
                        ambientOn = p[0] != 0;
                    }
                    send(false, ID_AMBIENT_UPDATED, new byte[]{(byte) (ambientOn ? 1 : 0)});
                }
                break;
            case ID_AMBIENT_VOLUME:
                if (p.length >= 1) {
                    synchronized (this) {
                        ambientVolumeRaw = p[0];
                    }
                    send(false, ID_AMBIENT_VOLUME, new byte[]{p[0]});
                }
                break;
            case ID_VOICE_FOCUS:
                if (p.length >= 1) {
                    synchronized (this) {
                        ambientMode = p[0];
                    }
                    send(false, ID_VOICE_FOCUS, new byte[]{p[0]});
                }
                break;
            case ID_EQUALIZER:
                if (p.length >= 2) {
                    boolean changed;
                    synchronized (this) {
                        changed = equalizerOn != (p[0] != 0) || equalizerRaw != p[1];
                        equalizerOn = p[0] != 0;
                        equalizerRaw = p[1];
                    }
                    // Only a change is reported: the app answers every 0x61 with its 0x86, so an
                    // echo of an unchanged value would bounce between the two for ever.
                    if (changed) {
                        sendExtendedStatus();
                    }
                }
                break;
            case ID_LOCK_TOUCHPAD:
                if (p.length >= 1) {
                    synchronized (this) {
                        touchpadEnabled = p[0] != 0;
                    }
                    send(false, ID_TOUCH_UPDATED, new byte[]{p[0]});
                }
                break;
            case ID_TOUCHPAD_OPTION:
                if (p.length >= 2) {
                    synchronized (this) {
                        touchOptionLeft = p[0] & 0x0F;
                        touchOptionRight = p[1] & 0x0F;
                    }
                    sendExtendedStatus();
                }
                break;
            case ID_SEAMLESS:
                if (p.length >= 1) {
                    synchronized (this) {
                        seamlessRaw = p[0];
                    }
                    sendExtendedStatus();
                }
                break;
            case ID_FIND_START:
                synchronized (this) {
                    finding = true;
                }
                break;
            case ID_FIND_STOP:
                synchronized (this) {
                    finding = false;
                }
                send(false, ID_FIND_STOP, new byte[0]);
                break;
            case ID_MUTE:
                if (p.length >= 2) {
                    synchronized (this) {
                        muteLeft = p[0];
                        muteRight = p[1];
                    }
                    send(false, ID_MUTE_UPDATED, new byte[]{p[0], p[1]});
                }
                break;
            case ID_RESET:
                synchronized (this) {
                    resetCount++;
                    resetSettings();
                }
                send(false, ID_RESET, new byte[]{0});
                break;
            case ID_SELF_TEST: {
                int mask;
                synchronized (this) {
                    mask = selfTestFailures;
                }
                send(false, ID_SELF_TEST, le32bytes(mask));
                break;
            }
            case ID_DEBUG_RSSI: {
                int side;
                synchronized (this) {
                    side = mainConnection == 1 ? 0 : 1; // the primary earbud answers; 0 = left
                }
                // RSSI values as signed bytes (dBm)
                send(false, ID_DEBUG_RSSI, new byte[]{(byte) side, (byte) -42, (byte) -58});
                break;
            }
            default:
                break; // other requests (log dump, FOTA) are recorded only
        }
    }

    private void resetSettings() {
        ambientOn = false;
        ambientMode = 0;
        ambientVolumeRaw = 1;
        equalizerOn = false;
        equalizerRaw = 0;
        touchpadEnabled = true;
        touchOptionLeft = 1;
        touchOptionRight = 1;
        seamlessRaw = 0;
        muteLeft = 0;
        muteRight = 0;
        finding = false;
    }

    // ------------------------------------------------------------------ debug-log dump

    /** The trace log of the earbud being read: text built from the earbud's current state. */
    private synchronized byte[] traceLog() {
        StringBuilder sb = new StringBuilder();
        String side = logSideLeft ? "L" : "R";
        for (int i = 0; i < 24; i++) {
            sb.append(String.format("[%s %04d] sw=%s batt=%d wear=%d coupled=%b ambient=%b eq=%d touch=%b%n",
                    side, i, softwareVersion(), logSideLeft ? batteryLeft : batteryRight, wearingCode(), coupled,
                    ambientOn, equalizerRaw, touchpadEnabled));
        }
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private synchronized byte[] coredump() {
        return logSideLeft ? coredumpLeft : coredumpRight;
    }

    /**
     * Answers a data request [offset int32, size int32] with parts [offset int32, size u16, data]
     * of at most logPartMax bytes, then the "data done" message.
     */
    private void sendLogParts(int dataId, int doneId, byte[] data, byte[] request) {
        if (request.length < 8) {
            return;
        }
        int offset = Math.max(0, le32(request, 0));
        int size = le32(request, 4);
        int end = (int) Math.min((long) data.length, (long) offset + Math.max(0, size));
        int part;
        synchronized (this) {
            part = logPartMax;
        }
        for (int o = offset; o < end; o += part) {
            int n = Math.min(part, end - o);
            byte[] r = new byte[6 + n];
            System.arraycopy(le32bytes(o), 0, r, 0, 4);
            r[4] = (byte) n;
            r[5] = (byte) (n >> 8);
            System.arraycopy(data, o, r, 6, n);
            send(false, dataId, r);
        }
        send(false, doneId, new byte[0]);
    }

    /** Sets the crash dumps the earbuds hold (empty = no crash). */
    public synchronized void setCoredumps(byte[] left, byte[] right) {
        coredumpLeft = left == null ? new byte[0] : left.clone();
        coredumpRight = right == null ? new byte[0] : right.clone();
    }

    public synchronized int getLogSessionsClosed() {
        return logSessionsClosed;
    }

    // ------------------------------------------------------------------ firmware copy

    /** 0xB0 [n, {id u8, size u32, crc32 u32} x n]: opens the session, then announces the MTU. */
    private void openFotaSession(byte[] p) {
        if (p.length < 1) {
            return;
        }
        int n = p[0] & 0xFF;
        if (p.length < 1 + 9 * n) {
            send(true, ID_FOTA_SESSION, new byte[]{0, 1}); // closed, bad request
            return;
        }
        synchronized (this) {
            fotaIds = new int[n];
            fotaSizes = new long[n];
            fotaCrcs = new long[n];
            fotaData = new byte[n][];
            fotaReceived = new long[n];
            for (int i = 0; i < n; i++) {
                int o = 1 + 9 * i;
                fotaIds[i] = p[o] & 0xFF;
                fotaSizes[i] = le32(p, o + 1) & 0xFFFFFFFFL;
                fotaCrcs[i] = le32(p, o + 5) & 0xFFFFFFFFL;
                fotaData[i] = new byte[(int) fotaSizes[i]];
            }
            fotaEntry = -1;
            fotaLastPercent = -1;
            fotaOpen = true;
            fotaResult = 0;
        }
        send(true, ID_FOTA_SESSION, new byte[]{3, 0});                         // SESSION_OPENED, no error
        send(false, ID_FOTA_CONTROL, new byte[]{0, (byte) fotaMtu, (byte) (fotaMtu >> 8)}); // send MTU
    }

    /** Asks for the next entry (0xB1 [1, id]); after the last one closes the session with the result. */
    private void requestNextFotaEntry() {
        int next;
        int id;
        synchronized (this) {
            if (!fotaOpen) {
                return;
            }
            next = fotaEntry + 1;
            fotaEntry = next;
            id = next < fotaIds.length ? fotaIds[next] : -1;
        }
        if (id >= 0) {
            send(false, ID_FOTA_CONTROL, new byte[]{1, (byte) id});
        } else {
            closeFotaSession();
        }
    }

    /** 0xB2 with fragment header: stores the chunk at its offset and acknowledges that offset. */
    private void receiveFotaChunk(Frame f) {
        int offset = f.fragmentOffset & 0x7FFFFFFF;
        // The app marks "more fragments" by writing 0x80 over the top offset byte.
        offset &= 0x00FFFFFF;
        boolean entryDone;
        int percent;
        synchronized (this) {
            if (!fotaOpen || fotaEntry < 0 || fotaEntry >= fotaData.length) {
                return;
            }
            byte[] target = fotaData[fotaEntry];
            int n = Math.max(0, Math.min(f.params.length, target.length - offset));
            System.arraycopy(f.params, 0, target, offset, n);
            fotaReceived[fotaEntry] = Math.max(fotaReceived[fotaEntry], offset + n);
            entryDone = fotaReceived[fotaEntry] >= fotaSizes[fotaEntry];
            long total = 0;
            long done = 0;
            for (int i = 0; i < fotaSizes.length; i++) {
                total += fotaSizes[i];
                done += fotaReceived[i];
            }
            percent = total == 0 ? 100 : (int) (done * 100 / total);
        }
        send(true, ID_FOTA_DATA, offset, new byte[0]); // ack: offset, last-fragment bit clear = OK
        synchronized (this) {
            if (percent / 10 != fotaLastPercent / 10 && percent < 100) {
                fotaLastPercent = percent;
            } else {
                percent = -1;
            }
        }
        if (percent >= 0) {
            send(false, ID_FOTA_UPDATED, new byte[]{0, (byte) percent});
        }
        if (entryDone) {
            requestNextFotaEntry();
        }
    }

    /** Checks each entry's CRC-32 and reports 0xB3 [1, 0, result] (0 = copied, else failed). */
    private void closeFotaSession() {
        boolean ok = true;
        synchronized (this) {
            for (int i = 0; i < fotaData.length; i++) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(fotaData[i], 0, fotaData[i].length);
                if (fotaReceived[i] < fotaSizes[i] || crc.getValue() != fotaCrcs[i]) {
                    ok = false;
                }
            }
            fotaOpen = false;
            fotaResult = ok ? 1 : 2;
            if (ok) {
                swBuild++; // the new firmware runs after the copy
            }
        }
        send(false, ID_FOTA_UPDATED, new byte[]{1, 0, (byte) (ok ? 0 : 1)});
    }

    /** 0 = no copy finished, 1 = copied and verified, 2 = failed or aborted. */
    public synchronized int getFotaResult() {
        return fotaResult;
    }

    /** The bytes received for a firmware entry (by its index in the session), or null. */
    public synchronized byte[] getFotaEntryData(int index) {
        return fotaData == null || index >= fotaData.length ? null : fotaData[index].clone();
    }

    // ------------------------------------------------------------------ messages to the app

    /** 0x61: MR version 3 layout, 15 bytes (the app acks it with 0x51 and sends 0x88 and 0x86). */
    public synchronized byte[] extendedStatus() {
        return new byte[]{
                (byte) mrVersion,
                0,                                   // ear type
                (byte) batteryLeft,
                (byte) batteryRight,
                (byte) (coupled ? 1 : 0),
                (byte) mainConnection,
                (byte) wearingCode(),
                (byte) (ambientOn ? 1 : 0),
                (byte) ambientMode,
                (byte) ambientVolumeRaw,
                (byte) (equalizerOn ? 1 : 0),
                (byte) equalizerRaw,
                (byte) (touchpadEnabled ? 1 : 0),
                (byte) ((touchOptionLeft << 4) | (touchOptionRight & 0x0F)),
                (byte) seamlessRaw};
    }

    public void sendExtendedStatus() {
        send(false, ID_EXTENDED_STATUS, extendedStatus());
    }

    /** 0x60: the short status (ear type, battery L/R, coupled, main connection, wearing). */
    public void sendStatus() {
        byte[] p;
        synchronized (this) {
            p = new byte[]{0, (byte) batteryLeft, (byte) batteryRight, (byte) (coupled ? 1 : 0), (byte) mainConnection, (byte) wearingCode()};
        }
        send(false, ID_STATUS, p);
    }

    private synchronized int wearingCode() {
        return (wornLeft ? WEAR_LEFT : 0) | (wornRight ? WEAR_RIGHT : 0);
    }

    /** 0x26 answer, 101 bytes: versions, BT addresses, sensors, thermistors, ADC, hall. */
    private synchronized byte[] debugAllData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(101);
        out.write(hwRevision);
        out.write(modelIndex);
        out.write((swYear << 4) | swMonth);
        out.write(swBuild);
        out.write(touchFirmware);
        out.write(addressLeft, 0, 6);
        out.write(addressRight, 0, 6);
        short[] acc = {12, -3, 980, 10, -5, 975};
        for (short a : acc) {
            out.write(a & 0xFF);
            out.write((a >> 8) & 0xFF);
        }
        int[] proximity = {wornLeft ? 900 : 20, wornRight ? 880 : 25};
        for (int v : proximity) {
            out.write(v & 0xFF);
            out.write((v >> 8) & 0xFF);
        }
        double[] analog = {31.5, 31.0, batteryLeft, 3.7 + batteryLeft / 1000.0, 12.0, batteryRight, 3.7 + batteryRight / 1000.0, 11.0};
        for (double d : analog) {
            long bits = Double.doubleToLongBits(d);
            for (int i = 0; i < 8; i++) {
                out.write((int) (bits >> (8 * i)) & 0xFF);
            }
        }
        out.write(0x01);
        out.write(0x02);
        out.write(0x01);
        out.write(0x03);
        return out.toByteArray();
    }

    /** 0x29 answer: left serial (11 ASCII), one separator, right serial (11 ASCII). */
    private synchronized byte[] serials() {
        byte[] p = new byte[23];
        byte[] l = pad(serialLeft, 11).getBytes(StandardCharsets.US_ASCII);
        byte[] r = pad(serialRight, 11).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(l, 0, p, 0, 11);
        p[11] = ' ';
        System.arraycopy(r, 0, p, 12, 11);
        return p;
    }

    /** The software version the app derives from the 0x26 answer, e.g. R170XXU0ASA1. */
    public synchronized String softwareVersion() {
        String build = swBuild <= 15 ? String.format("%X", swBuild) : String.valueOf((char) ('G' + swBuild - 16));
        return "R170XX" + (modelIndex == 0 ? "E" : "U") + "0A" + (char) ('O' + swYear) + (char) ('A' + swMonth) + build;
    }

    // ------------------------------------------------------------------ earbud-side events

    public void setBattery(int left, int right) {
        synchronized (this) {
            batteryLeft = left;
            batteryRight = right;
        }
        sendExtendedStatus();
    }

    public void setWearing(boolean left, boolean right) {
        synchronized (this) {
            wornLeft = left;
            wornRight = right;
        }
        sendExtendedStatus();
    }

    public void setCoupled(boolean value) {
        synchronized (this) {
            coupled = value;
        }
        sendExtendedStatus();
    }

    /** The user stopped the find-my-earbuds sound on the earbuds themselves. */
    public void stopFindingOnEarbuds() {
        synchronized (this) {
            finding = false;
        }
        send(false, ID_FIND_STOP, new byte[0]);
    }

    /** Ids of app requests the peer records but leaves unanswered (an earbud that does not react). */
    private final java.util.Set<Integer> unanswered = new java.util.HashSet<>();

    /** Makes the peer record requests with this id without acting on them or answering (or again act). */
    public synchronized void setUnanswered(int id, boolean value) {
        if (value) {
            unanswered.add(id);
        } else {
            unanswered.remove(id);
        }
    }

    private synchronized boolean isUnanswered(int id) {
        return unanswered.contains(id);
    }

    public synchronized void setSelfTestFailures(int mask) {
        selfTestFailures = mask;
    }

    public synchronized void setSoftware(int model, int year, int month, int build) {
        modelIndex = model;
        swYear = year;
        swMonth = month;
        swBuild = build;
    }

    public synchronized void setSerials(String left, String right) {
        serialLeft = left;
        serialRight = right;
    }

    // ------------------------------------------------------------------ observation

    public synchronized List<Frame> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<Frame> sent() {
        return new ArrayList<>(sent);
    }

    /** How many requests (not responses) with this id the app has sent. */
    public synchronized int requestCount(int id) {
        int n = 0;
        for (Frame f : received) {
            n += f.id == id && !f.isResponse() ? 1 : 0;
        }
        return n;
    }

    /** The parameters of the last frame the app sent with this id, or null. */
    public synchronized byte[] lastReceived(int id) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).id == id) {
                return received.get(i).params.clone();
            }
        }
        return null;
    }

    public synchronized int getBatteryLeft() { return batteryLeft; }
    public synchronized int getBatteryRight() { return batteryRight; }
    public synchronized boolean isAmbientOn() { return ambientOn; }
    public synchronized int getAmbientVolume() { return ambientVolumeRaw - 1; }
    public synchronized int getAmbientMode() { return ambientMode; }
    public synchronized boolean isEqualizerOn() { return equalizerOn; }
    public synchronized int getEqualizerType() { return equalizerRaw >= 5 ? equalizerRaw - 5 : equalizerRaw; }
    public synchronized boolean isTouchpadEnabled() { return touchpadEnabled; }
    public synchronized int getTouchOptionLeft() { return touchOptionLeft; }
    public synchronized int getTouchOptionRight() { return touchOptionRight; }
    public synchronized boolean isSeamlessOn() { return seamlessRaw == 0; }
    public synchronized boolean isFinding() { return finding; }
    public synchronized int getMuteLeft() { return muteLeft; }
    public synchronized int getMuteRight() { return muteRight; }
    public synchronized int getResetCount() { return resetCount; }
    public synchronized int getGameMode() { return gameMode; }
    public synchronized int getVoiceNotificationStatus() { return voiceNotificationStatus; }
    public synchronized long getLastTimeMillis() { return lastTimeMillis; }

    // ------------------------------------------------------------------ helpers

    private static int le32(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
    }

    private static byte[] le32bytes(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static String pad2(String s) {
        return pad(s, 2);
    }

    private static String pad(String s, int n) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < n) {
            sb.append(' ');
        }
        return sb.substring(0, n);
    }
}
