/*
 * Streams one firmware entry from fotaFile to a connected device as framed fragments, and reacts
 * to the device's FOTA protocol messages. handleMessage splits on messageType, where 0 is a
 * request from the device and 1 a response, and then on message id. Control command 0 stores
 * mtuSize. Control command 1 picks an entry from entries and starts sendFotaData at offset 0. Each
 * acknowledged data response then triggers the next fragment, until lastFragment is set.
 * sendFotaData and the response branch share sentOffset, lastSentOffset and lastFragment.
 * Session-close and timeout paths end in resetFotaStatus, which clears timers, the global FOTA
 * flags and per-session fields.
 */
package app.fota;

import android.os.Handler;
import android.util.Log;

import com.samsung.accessory.friday.service.MainService;

import app.friday.TaskHolder;
import app.friday.util2.FridayUtils;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import drawer.DrawerTypes;
import fota.FOTAMainManager;
import fota.FotaBinaryStruct;
import fota.FotaEntry;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

public final class FotaTransferManager {
    /**
     * Table searched by entry id in control command 1; its entryCount bounds the search.
     */
    public FotaBinaryStruct entries;
    /**
     * Byte position of the selected entry inside fotaFile; all fragment offsets are relative to
     * it.
     */
    public long entryPosition;
    /**
     * Length in bytes of the selected entry; fragment offsets never go past it.
     */
    public long entrySize;
    public FotaChannel channel;
    public TaskHolder sender;
    public MainService service;
    public int currentEntryId;
    public File fotaFile;
    public TaskHolder responder;
    /**
     * True when the fragment just built reaches entrySize; the response branch stops advancing
     * once it is set.
     */
    public boolean lastFragment;
    /**
     * Start offset of the next fragment; after a successful send it points just past the data
     * sent.
     */
    public long sentOffset;
    /**
     * File bytes per fragment, taken little-endian from control command 0; zero until that command
     * arrives.
     */
    public int mtuSize;
    /**
     * Start offset of the most recent successfully sent fragment, compared in the logs with the
     * offset the device echoes back.
     */
    public long lastSentOffset;
    /**
     * Cleared by ResponseTimeoutTask when it fires and cancelled by resetFotaStatus.
     */
    public TimerTask responseTimer;
    public Timer timer;
    public int downloadPercent;
    public int retryCount;
    public String rightSerial;
    public String leftSerial;

    /**
     * Builds and sends one data packet laid out as 254, a header byte, a one- or two-byte length,
     * 178, four offset bytes, the file data, two checksum bytes and 238. With advance false, the
     * current sentOffset is reused; control command 1 calls it this way for the first fragment at
     * 0.
     */
    public final void sendFotaData(boolean advance, long retransmitOffset) {
        if (!fotaFile.exists()) {
            return;
        }
        if (advance) {
            long l = retransmitOffset;
            int transferSize = mtuSize;
            // Next offset is the acknowledged offset plus one fragment, clamped to entrySize.
            // Example: mtuSize 500, entrySize 1200, acknowledged offset 500 gives sentOffset 1000.
            sentOffset = (((long) transferSize) + l < entrySize) ? l + transferSize  : entrySize;
        }
        long offset = sentOffset;
        // An offset outside 0..entrySize aborts before anything is read or sent, and no timer is
        // armed.
        if (offset < 0 || offset > entrySize) {
            Log.e("Friday_FOTATransferManager", "Invalid offset : " + offset);
            return;
        }
        int transferSize2 = mtuSize;
        // Continuing the example, 500 + 1000 >= 1200, so this is the last fragment and it carries
        // only 1200 - 1000 = 200 bytes.
        lastFragment = (((long) transferSize2) + offset >= entrySize);

        if (lastFragment) {
            transferSize2 = (int) (entrySize - offset);
        }
        // Counts the message id byte, four offset bytes, the data and the two checksum bytes; 200
        // data bytes give 207.
        int sizeValue = transferSize2 + 7;

        byte[] payload;
        // A size over 255 needs a second length byte, so the buffer grows from data + 11 to data +
        // 12. Example: 500 data bytes give sizeValue 507 and a 512-byte buffer.
        if (sizeValue > 255) {
            payload = new byte[transferSize2 + 12];
        } else {
            payload = new byte[transferSize2 + 11];
        }

        int index = 0;
        payload[index++] = (byte) 254;

        if (sizeValue > 255) {
            // Header byte 18 has bit 16 set; sendPacket tests that bit to know the length takes
            // two bytes.
            payload[index++] = (byte) 18;
            // Length is written low byte first; 507 becomes 0xFB, 0x01.
            payload[index++] = (byte) (sizeValue & 255);
            payload[index++] = (byte) ((sizeValue >> 8) & 255);
        } else {
            payload[index++] = (byte) 2;
            payload[index++] = (byte) (sizeValue & 255);
        }

        payload[index++] = (byte) 178;

        byte[] offsetBytes = FridayUtils.intToBytes((int) sentOffset);
        for (int i = 0; i < 4; i++) {
            payload[index++] = offsetBytes[i];
        }

        // Every fragment except the last has the top bit of its fourth offset byte set.
        if (!lastFragment) {
            payload[index - 1] = (byte) (payload[index - 1] | 128);
        }

        RandomAccessFile raf = null;
        boolean readDone = false;
        // Up to five attempts to open, seek and read; a failed attempt closes the file before the
        // next try.
        for (int retry = 5; retry-- > 0; ) {
            try {
                raf = new RandomAccessFile(fotaFile, "r");
                raf.seek(entryPosition + sentOffset);
                // File data goes directly after the offset bytes, at entryPosition + sentOffset in
                // the file.
                raf.read(payload, index, transferSize2);
                raf.close();
                readDone = true;
                break;
            } catch (Exception e) {
                Log.e("Friday_FOTATransferManager", "RAF fail " + retry);
                e.printStackTrace();
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ignored) {
                    }
                    raf = null;
                }
            }
        }
        // After five failed reads, message -78 goes to the sender's handler at once and no packet
        // is sent.
        if (!readDone) {
            ((Handler) sender.target).sendEmptyMessage(-78);
            return;
        }

        // Both 204 bytes sit exactly where sendPacket writes the checksum (length - 3 and length -
        // 2), so only the trailing 238 survives.
        payload[index + transferSize2] = (byte) 204;
        payload[index + transferSize2 + 1] = (byte) 204;
        payload[index + transferSize2 + 2] = (byte) 238;

        // 마지막 조각이 아니면 기기 응답 대기 타이머(20초) 시작
        if (!lastFragment) {
            // The delayed -78 message carries this fragment's offset and fires after 20 seconds,
            // unless an acknowledgement makes the response branch call sender.stop(-78). It is
            // armed before sendPacket, so it runs even when the send fails.
            TaskHolder sender = this.sender;
            Logger.log("Friday_WaitTimer", "start() : " + Integer.toHexString(178));
            Handler handler = (Handler) sender.target;
            handler.sendMessageDelayed(handler.obtainMessage(-78, Long.valueOf(sentOffset)), 20000L);
        }

        // Total packet length, which equals the buffer size, so sendPacket sends the whole array.
        boolean result = sendPacket(payload, index + transferSize2 + 3);
        // On failure neither offset moves, so a later call rebuilds the same fragment.
        if (result) {
            this.lastSentOffset = sentOffset;
            Logger.log("Friday_FOTATransferManager", " WaitRes OK - Sending mCheckFragment : " + lastSentOffset);

            this.sentOffset += transferSize2;
            Logger.log("Friday_FOTATransferManager", " WaitRes OK - Sending add : " + sentOffset);
        }
    }

    /**
     * Message ids compared here are signed bytes: -80, -79, -78 and -77 are 0xB0 to 0xB3, matching
     * the 0xB1 and 0xB3 replies and the 178 (0xB2) data id. Device requests for ids -80 and -78
     * are only logged.
     */
    public final void handleMessage(SppMessage message) {
        Logger.log("Friday_FOTATransferManager", "getMessageType : " + message.messageType + "_0 = REQ, 1 = RES");
        Logger.log("Friday_FOTATransferManager", "getMessageID : " + Integer.toHexString(message.messageId & 255));
        // 기기 -> 스마폰
        byte[] payload = message.payload;

        if (message.messageType == 0) {
            int messageId = message.messageId;
            if (messageId != -80) {
                if (messageId != -79) {
                    if (messageId != -78) {
                        if (messageId == -77) {
                            Logger.log("Friday_FOTATransferManager", "REQ : MSG_ID_FOTA_UPDATED");

                            if (!hasLength(payload, 2)) {
                                Log.e("Friday_FOTATransferManager", "Invalid payload length");
                                return;
                            }
                            // Byte 0 selects the report: 0 is a progress percentage, 1 a state
                            // change, and anything else is ignored without a reply.
                            byte updateState = payload[0];
                            if (updateState != 0) {
                                if (updateState != 1) {
                                    return;
                                }

                                Logger.log("Friday_FOTATransferManager", "UPDATE_STATE_CHANGED");

                                TaskHolder responder = this.responder;
                                // Throws NullPointerException when responder is null, before any
                                // reply is sent.
                                responder.getClass();

                                // 응답 전송 (0xB3)
                                byte[] content = new byte[]{1, 0};
                                // Each state-change report is acknowledged with 0xB3 and content
                                // {1, 0} before its sub-state is examined. An unknown sub-state
                                // gets the reply and nothing else.
                                SppMessage reply = SppMessage.ofResponse((byte) 0xB3, content);
                                reply.encode();
                                responder.sendMessage2(reply);

                                byte subState = payload[1];
                                if (subState == 0) {
                                    Logger.log("Friday_FOTATransferManager", "FOTA_SESSION_CLOSED");
                                    if (!hasLength(payload, 3)) {
                                        Log.e("Friday_FOTATransferManager", "Invalid payload length");
                                        return;
                                    }
                                    byte failReason = payload[2];
                                    // Fail reason 0 means completion: progress 100 is broadcast
                                    // now and copy result 1 follows one second later from
                                    // TaskRunner(0). Any other reason broadcasts result 3.
                                    if (failReason == 0) {
                                        Logger.log("Friday_FOTATransferManager", "fota_download_control>> close Download. download complete");

                                        // 다운로드 성공 알림
                                        FOTAMainManager.getInstance().getClass();
                                        FOTAMainManager.sendProgressBroadcast(100, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING");

                                        // 1초 후 복사 결과 알림
                                        Handler handler = new Handler();
                                        handler.postDelayed(new TaskRunner(0), 1000);

                                        // Runs immediately, before the delayed result broadcast
                                        // fires.
                                        resetFotaStatus();
                                    } else {
                                        Logger.log("Friday_FOTATransferManager", "fota_download_control>> close Download. download fail reason : " + failReason);

                                        // 다운로드 실패 알림
                                        FOTAMainManager.getInstance().getClass();
                                        FOTAMainManager.sendProgressBroadcast(3, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");

                                        resetFotaStatus();
                                    }
                                } else if (subState == 1) {
                                    if (!hasLength(payload, 3)) {
                                        Log.e("Friday_FOTATransferManager", "Invalid payload length");
                                        return;
                                    }
                                    Logger.log("Friday_FOTATransferManager", "fota_download_control>> close Download. download fail reason : " + payload[2]);

                                    // 비정상 종료 처리
                                    FOTAMainManager.getInstance().getClass();
                                    FOTAMainManager.sendProgressBroadcast(3, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");

                                    resetFotaStatus();
                                }
                            } else {
                                Logger.log("Friday_FOTATransferManager", "UPDATE_CURRENT_DOWNLOADED_PERCENT");

                                // Progress is only reported while the global FOTA-running flag is
                                // set.
                                if (Util.getFOTAProcessIsRunning()) {
                                    short percent = (short) payload[1];
                                    // 100%가 아닐 때만 진행률 전송
                                    if (percent != 100) {
                                        FOTAMainManager.getInstance().getClass();
                                        FOTAMainManager.sendProgressBroadcast(percent, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING");
                                    }
                                    this.downloadPercent = percent;
                                    Logger.log("Friday_FOTATransferManager", "[ACTION_FOTA_PROGRESS_COPYING] percent : " + ((int) percent) + "%");
                                }
                            }
                        }
                    } else {
                        // MSG_ID_FOTA_DOWNLOAD_DATA
                        Logger.log("Friday_FOTATransferManager", "REQ : MSG_ID_FOTA_DOWNLOAD_DATA");
                    }
                } else {
                    Logger.log("Friday_FOTATransferManager", "REQ : MSG_ID_FOTA_CONTROL");

                    if (!hasLength(payload, 1)) {
                        Log.e("Friday_FOTATransferManager", "Invalid payload length");
                        return;
                    }
                    byte controlCommand = payload[0];
                    Logger.log("Friday_FOTATransferManager", "fota_download_control");

                    switch (controlCommand) {
                        case 0: {
                            if (!hasLength(payload, 3)) {
                                Log.e("Friday_FOTATransferManager", "Invalid payload length");
                                return;
                            }
                            // MTU arrives little-endian in bytes 1 and 2; bytes 0xF4, 0x01 give
                            // 500.
                            int high = (payload[2] << 8) & 0xFF00;
                            int low = payload[1] & 0xFF;
                            this.mtuSize = high | low;

                            Logger.log("Friday_FOTATransferManager", "MTU size : " + mtuSize);

                            TaskHolder responder = this.responder;
                            // The 0xB1 acknowledgement is only sent when responder exists, but
                            // mtuSize is stored either way.
                            if (responder != null) {
                                byte[] content = new byte[]{0, 0};
                                SppMessage reply = SppMessage.ofResponse((byte) 0xB1, content);
                                reply.encode();

                                responder.sendMessage2(reply);
                                Logger.log("Friday_FOTATransferManager", "MTU SIZE RECEIVE Success");
                            }
                            break;
                        }
                        case 1: {
                            if (!hasLength(payload, 2)) {
                                Log.e("Friday_FOTATransferManager", "Invalid payload length");
                                return;
                            }
                            // Linear search by id: the first matching entry wins, and its position
                            // and size replace the previous entry's.
                            this.currentEntryId = payload[1];
                            int i = 0;
                            while (i < entries.entryCount) {
                                FotaEntry entry = entries.entries[i];
                                if (entry.entryId == currentEntryId) {
                                    this.entryPosition = entry.position;
                                    this.entrySize = entry.size;

                                    // Both offsets restart at 0 so the first fragment begins at
                                    // the entry's start.
                                    this.sentOffset = 0;
                                    this.lastSentOffset = 0;

                                    Logger.log("Friday_FOTATransferManager", "fota_download_control>> Ready to Download EntryID = " + currentEntryId + " EntryPos = " + entryPosition + " EntrySize = " + entrySize);

                                    sendFotaData(false, this.sentOffset);
                                    break;
                                }
                                i++;
                            }

                            // The break leaves i at the matched index, so i equals entryCount only
                            // when no entry matched.
                            if (i == entries.entryCount) {
                                Log.e("Friday_FOTATransferManager", "fota_download_control>> Invalid Entry ID = " + currentEntryId);
                            }
                            break;
                        }
                        // Pause and resume are only logged and do not change any transfer state.
                        case 2:
                            Logger.log("Friday_FOTATransferManager", "fota_download_control>> Pause Download ");
                            break;
                        case 3:
                            Logger.log("Friday_FOTATransferManager", "fota_download_control>> Resume Dwonload ");
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // 스마폰 요청에 대한 기기 응답
        if (message.messageType == 1) {
            int messageId = message.messageId;
            if (messageId != -80) {
                if (messageId != -79) {
                    if (messageId != -78) {
                        if (messageId == -77) {
                            // MSG_ID_FOTA_UPDATED
                            Logger.log("Friday_FOTATransferManager", "RES : MSG_ID_FOTA_UPDATED");
                        }
                    } else {

                        Logger.log("Friday_FOTATransferManager", "RES : MSG_ID_FOTA_DOWNLOAD_DATA [isLastFragment : " + lastFragment + "]");

                        // 청크 하나를 전송한 상태인지 체크
                        long sessionId = message.sessionId;
                        Logger.log("Friday_FOTATransferManager", " CHECK : offset : [" + sessionId + "]SEND:[" + lastSentOffset + "]");
                        Logger.log("Friday_FOTATransferManager", " CHECK : " + (sessionId == lastSentOffset));

                        // isLast decides whether the fragment counts as accepted. If it does, the
                        // 20-second timer is stopped and the next fragment follows, unless the one
                        // just sent was the last.
                        if (message.isLast) {
                            sender.stop(-78);

                            if (!lastFragment) {
                                Logger.log("Friday_FOTATransferManager", "===========SEND FOTA DATA===========");
                                sendFotaData(true, sessionId);
                            }
                        } else {
                            // Nothing is resent here; the pending -78 timer stays armed.
                            Logger.log("Friday_FOTATransferManager", "===========FAIL DATA : NEED RETRANS===========");
                        }
                    }

                } else {
                    Logger.log("Friday_FOTATransferManager", "RES : MSG_ID_FOTA_CONTROL");
                }
            } else {
                // MSG_ID_FOTA_SESSION
                Logger.log("Friday_FOTATransferManager", "RES : MSG_ID_FOTA_SESSION");

                if (!hasLength(payload, 1)) {
                    Log.e("Friday_FOTATransferManager", "Invalid payload length");
                    return;
                }
                // Byte 0 is the session state; only state 3 acts, the others are logged.
                switch (payload[0]) {
                    case 0:
                        Logger.log("Friday_FOTATransferManager", "FOTA_SEESSION_CLOSED");
                        break;
                    case 1:
                        Logger.log("Friday_FOTATransferManager", "SESSION_OPENING");
                        break;
                    case 2:
                        Logger.log("Friday_FOTATransferManager", "SESSION_OPENED_AND_PENDING");
                        break;
                    case 3: {
                        Logger.log("Friday_FOTATransferManager", "SESSION_OPENED");
                        // Stops the pending -80 timer now that the session is open.
                        sender.stop(-80);

                        if (service != null) {
                            boolean coupledStatus = MainService.getCoupledDeviceStatus2();
                            Logger.log("Friday_FOTATransferManager", "getCoupledDeviceStatus : " + coupledStatus);

                            // 커플링 상태가 아니면 진행 중단
                            if (!coupledStatus) {
                                FOTAMainManager.getInstance().getClass();
                                FOTAMainManager.sendProgressBroadcast(3, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");

                                TaskHolder responder = this.responder;
                                if (responder != null) {
                                    responder.sendCommand((byte) 0xB5);
                                }

                                resetFotaStatus();
                            }
                        }
                        break;
                    }
                    case 4:
                        Logger.log("Friday_FOTATransferManager", "FOTA_SESSION_OPENED_AND_DOWNLOAD_COMPLETE");
                        break;
                    case 5:
                        Logger.log("Friday_FOTATransferManager", "FOTA_SESSION_CLOSING");
                        break;
                    case 6:
                        Logger.log("Friday_FOTATransferManager", "FOTA_SESSION_ABOARTING");
                        break;
                    case 7:
                        Logger.log("Friday_FOTATransferManager", "FOTA_SESSION_ABOARTING_AND_WAITING_WRITE_EVT");
                        break;
                    default:
                        break;
                }

                // The error code is read after the state switch, so a one-byte payload still has
                // its state handled before this length check returns.
                if (!hasLength(payload, 2)) {
                    Log.e("Friday_FOTATransferManager", "Invalid payload length");
                    return;
                }
                byte errorCode = payload[1];
                if (errorCode != 0) {
                    Logger.log("Friday_FOTATransferManager", "error_Code : " + errorCode);
                } else {
                    Logger.log("Friday_FOTATransferManager", "FOTA_SESSION_ERROR_NONE");
                }
            }
        }
    }


    /**
     * False for null or short payloads; every caller logs and returns without acting.
     */
    private static boolean hasLength(byte[] payload, int length) {
        return payload != null && payload.length >= length;
    }

    public static boolean isFotaEnabled() {
        boolean enable = Util.getFOTAProcessIsRunning();
        Logger.log("Friday_FOTATransferManager", "isFOTAEnable(): " + enable);
        return enable;
    }

    /**
     * Cancels both timers and clears the global FOTA flags, serials, retryCount and
     * downloadPercent. Null checks let it run repeatedly. Offsets and mtuSize are kept; control
     * command 1 resets the offsets.
     */
    public final void resetFotaStatus() {
        Logger.log("Friday_FOTATransferManager", "initFOTAStatus()");
        TimerTask task = this.responseTimer;
        if (task != null) {
            task.cancel();
            this.responseTimer = null;
            Log.i("Friday_FOTATransferManager", "killFOTAResponseWaitingTimer");
        }
        TaskHolder sender = this.sender;
        if (sender != null) {
            sender.resetTimer();
        }
        Util.setFOTAProcessIsRunning(false);
        Util.setFOTA(false);
        this.rightSerial = null;
        this.leftSerial = null;
        this.retryCount = 0;
        this.downloadPercent = 0;
    }

    /**
     * Broadcasts failure result 3 and then resets; ResponseTimeoutTask calls it when it fires.
     */
    public final void killFotaProcess() {
        Logger.log("Friday_FOTATransferManager", "killFOTAProcess()");
        FOTAMainManager.getInstance().getClass();
        FOTAMainManager.sendProgressBroadcast(3, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
        resetFotaStatus();
    }


    /**
     * Fills in the checksum and sends the packet. It returns false without touching the buffer
     * unless the channel status is 3.
     */
    public final boolean sendPacket(byte[] payload, int length) {
        // 1. 채널 연결 상태 확인
        if (this.channel.getStatus() != 3) {
            return false;
        }

        // 2. 체크섬 계산
        int checksum;
        // Bit 16 is set by header byte 18, which marks a two-byte length. computeChecksum gets 4
        // or 3, where the message id starts, and length - 3, where the checksum goes.
        if ((payload[1] & 16) == 16) {
            // 4바이트 헤더인 경우
            checksum = AnalyticsLogger.computeChecksum(4, length - 3, payload);
        } else {
            // 3바이트 헤더인 경우
            checksum = AnalyticsLogger.computeChecksum(3, length - 3, payload);
        }

        // 3. 계산된 체크섬을 패킷 끝 부분에 삽입
        int checksumPosition = length - 3;
        // Checksum is stored low byte first, over the two placeholder bytes sendFotaData left.
        payload[checksumPosition] = (byte) (checksum & 255);
        payload[length - 2] = (byte) ((checksum >> 8) & 255);

        // 4. 로깅 및 전송
        String logString = "";
        // Packets over 12 bytes log only bytes 0 to 8 and the last four; shorter ones log the
        // whole buffer.
        if (length > 12) {
            // 데이터가 긴 경우 앞뒤 일부만 로그 출력
            logString = (Integer.toHexString((payload[0] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[1] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[2] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[3] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[4] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[5] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[6] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[7] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[8] & 255) + 256).substring(1) + " ... " +
                    Integer.toHexString((payload[length - 4] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[length - 3] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[length - 2] & 255) + 256).substring(1) + " " +
                    Integer.toHexString((payload[length - 1] & 255) + 256).substring(1));
        } else {
            for (int i = 0; i < payload.length; i++) {
                logString = DrawerTypes.toBuilder(logString).append(Integer.toHexString((payload[i] & 255) + 256).substring(1)).append(" ").toString();
            }
        }

        // 로그 기록
        Logger.log("Friday_FOTATransferManager", "++ SENT: " + logString);
        AnalyticsLogger.logMessage("++ SENT: ", logString);

        // Sends the whole array; length only needs to be positive, so the buffer must be exactly
        // the packet size.
        if (length > 0) {
            return this.channel.send(payload);
        }
        return false;
    }
}
