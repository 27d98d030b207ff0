/*
 * Pulls trace logs and core dumps from a connected earbud or earbud pair over SPP message IDs and
 * saves each as a .dat file, then reports the outcome by broadcast. A broadcast request opens a
 * session (58). The device's replies arrive through handleSppMessage, which requests the trace
 * (52/53) and, for issue-tracker sessions, the core dump (49 to 51). It then asks for a role
 * switch (55) to repeat the same steps on the second earbud, and finally closes the session (59).
 * Each request arms a WaitTimer keyed by its message ID: a reply removes the key, while an expiry
 * reaches mHandler, which resends or gives up. Data arrives in parts tracked by mOffsetList, and
 * missing parts are re-requested one at a time until none remain.
 */
package com.samsung.accessory.friday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.samsung.accessory.friday.spp.SppMessage;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.friday.utils.WaitTimer;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.util.byteUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class DeviceLogManager {

    private static final String TAG = "Friday_DeviceLogManager";

    private MainService mMainService;
    /**
     * Eight-byte request payload: a four-byte start offset, then a four-byte length or part size,
     * rebuilt before each data request.
     */
    private byte[] settingValue;
    /**
     * Number of core dump parts, ceil(total / part size); e.g. 1000 bytes in 256-byte parts gives
     * 4.
     */
    private int mPartialDataCnt = 0;
    /**
     * Core dump reassembly buffer, sized to the total announced in the size reply; parts are
     * copied in at their own offsets.
     */
    private byte[] buf;
    /**
     * Holds the next missing offset from getErrorValue; -1 means nothing is missing.
     */
    private int value;
    private int mPartialMaxSize = 0;
    private int mTraceTotalSize = 0;
    private int mTracePartialMaxSize = 0;
    private int mTracePartialCnt = 0;
    /**
     * Counts core dump data messages received; it is only logged.
     */
    private int mCompareCnt = 0;
    /**
     * Trace reassembly buffer, sized from the trace start reply.
     */
    private byte[] traceBuf;
    /**
     * Timestamp for every file of one session; it is set only for the first earbud, so both
     * earbuds' trace and core dump files carry the same time.
     */
    private String mTraceTime = null;
    private String mDumpType = null;
    /**
     * Log directory set by makeDir and reported in the success broadcast.
     */
    private String targetPath;
    private OutputStream outputStream = null;
    /**
     * Timeouts seen for the current request; it is reset to 0 before each fresh request so that
     * each request gets its own retries.
     */
    private int mRetransmissionCnt = 0;
    /**
     * True when the session came from the issue-tracker broadcast. Then a core dump is fetched
     * after each trace, and killDumpProcessing reports failure.
     */
    private boolean mIsReceivedIssueTracker = false;
    /**
     * 1 while the initial bulk transfer runs. It becomes 0 after the done message or its timeout,
     * and from then on each arriving part triggers the next gap request.
     */
    private int mStatePassing = 0;
    private WaitTimer mResponseTimer;
    /**
     * Session progress from STATE_NONE through session open and primary/secondary working and
     * done; any value other than STATE_NONE blocks a new issue-tracker request.
     */
    private int mDumpState = 0;
    private final int STATE_DONE = 0;
    private final int STATE_PROCEEDING = 1;
    /**
     * Expected start offset per part, at index offset / part size. A received part's slot is set
     * to -1, so entries still >= 0 are gaps.
     */
    private int[] mOffsetList;
    private final int TYPE_COREDUMP = 0;
    private final int TYPE_TRACELOG = 1;
    private final int STATE_NONE = 0;
    private final int STATE_SESSION_OPEN = 1;
    private final int STATE_PRIMARY_WORKING = 2;
    private final int STATE_PRIMARY_DONE = 3;
    private final int STATE_SECONDARY_WORKING = 4;
    private final int STATE_SECONDARY_DONE = 5;

    /**
     * Offsets still missing after a pass; checkData fills it and getErrorValue consumes it front
     * first.
     */
    private ArrayList<Integer> mErrorList = new ArrayList<Integer>();

    /**
     * Milliseconds to wait for each reply: 200 ms for a core dump gap part, 1 s for ordinary
     * replies, 10 s for the role switch, and 60 s and 2 s for the core dump and trace done
     * messages.
     */
    private static final int NO_DATA_RESPONSE_TIMEOUT = 200;
    private static final int NO_MSG_RESPONSE_TIMEOUT = 1 * 1000;
    private static final int NO_ROLE_SWITCH_TIMEOUT = 10 * 1000;
    private static final int NO_COREDUMP_DONE_TIMEOUT = 60 * 1000;
    private static final int NO_TRACE_DONE_TIMEOUT = 2 * 1000;
    /**
     * A request is sent once and resent on the first four timeouts; the fifth timeout gives up, so
     * there are at most five sends.
     */
    private static final int MAX_RETRY_CNT = 5;
    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_FAIL = "fail";
    /**
     * File name prefix; with the type and side added, files are named like
     * Buds_traceLog_L_<time>.dat.
     */
    private static final String DEVICE_NAME = "Buds_";

    // Handles response timeouts: retries the pending request or closes the session
    private Handler mHandler = new Handler() {
        // msg.what is the message ID whose reply never came, and msg.obj is the payload stored
        // with its timer, so a retry resends the same request.
        public void handleMessage(Message msg) {
            Log.d(TAG, "read Message :" + Integer.toHexString(msg.what & 0xFF));
            getResponse:
            switch (msg.what) {

            // coredump size request
            case 49:
                // Once the retries run out, the session is closed, and the close reply then
                // reports any earbud that already finished.
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    sendRequsetCommand(49, NO_MSG_RESPONSE_TIMEOUT);
                } else if (Util.getCompletedDumpDevicePref(mMainService) < 1) {
                    sendCloseSession();
                } else {
                    sendCloseSession();
                }
                break;

            // coredump data request
            case 50:
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    sendRequsetCommand(50, (byte[]) msg.obj,
                            NO_MSG_RESPONSE_TIMEOUT);
                } else if (Util.getCompletedDumpDevicePref(mMainService) < 1) {
                    sendCloseSession();
                } else {
                    sendCloseSession();
                }
                break;

            // coredump data transfer finished
            case 56:
                // If the device's done message does not arrive within 60 s, the gap check runs
                // here the same way as in handleSppMessage's case 56.
                if (mStatePassing == 1) {
                    mStatePassing = 0;
                    checkData(mPartialDataCnt);
                    value = getErrorValue();
                    if (value >= 0) {
                        settingValue = new byte[8];
                        System.arraycopy(byteUtil.intToBytebuffer(value), 0, settingValue, 0, 4);
                        System.arraycopy(byteUtil.intToBytebuffer(mPartialMaxSize), 0,
                                settingValue, 4, 4);
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(50, settingValue,
                                NO_MSG_RESPONSE_TIMEOUT);
                    } else {
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(51,
                                NO_MSG_RESPONSE_TIMEOUT);
                        // The complete request goes out first; writeFile's result is not checked,
                        // so the session continues even if saving fails.
                        writeFile(buf, TYPE_COREDUMP, mTraceTime);
                    }
                }
                break;
            // coredump complete request
            case 51:
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    sendRequsetCommand(51,
                            NO_MSG_RESPONSE_TIMEOUT);
                } else if (Util.getCompletedDumpDevicePref(mMainService) < 1) {
                    sendCloseSession();
                } else {
                    sendCloseSession();
                }
                break;
            // trace start request
            case 52:
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    sendRequsetCommand(52,
                            (byte) msg.obj, NO_MSG_RESPONSE_TIMEOUT);
                } else if (Util.getCompletedDumpDevicePref(mMainService) < 1) {
                    sendCloseSession();
                } else {
                    sendCloseSession();
                }
                break;

            // trace data transfer finished
            case 57:
                // Same gap check as case 56, but for the trace, after waiting 2 s for the done
                // message.
                if (mStatePassing == 1) {
                    mStatePassing = 0;
                    checkData(mTracePartialCnt);
                    value = getErrorValue();
                    if (value >= 0) {
                        settingValue = new byte[8];
                        System.arraycopy(byteUtil.intToBytebuffer(value), 0, settingValue, 0, 4);
                        System.arraycopy(byteUtil.intToBytebuffer(mTracePartialMaxSize), 0,
                                settingValue, 4, 4);
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(53, settingValue,
                                NO_MSG_RESPONSE_TIMEOUT);
                    } else {
                        // Message 54 tells the device the trace transfer is complete; it arms no
                        // timer.
                        if (mMainService.getSppDataTransfer() != null) {
                            mMainService.getSppDataTransfer().send_SPP_Message(
                                    (byte) 54);
                        }
                        // Only issue-tracker sessions go on to request the core dump size.
                        if (mIsReceivedIssueTracker == true) {
                            mRetransmissionCnt = 0;
                            sendRequsetCommand(49,
                                    NO_MSG_RESPONSE_TIMEOUT);
                        }
                        writeFile(traceBuf, TYPE_TRACELOG, mTraceTime);
                    }
                }
                break;

            // trace data request
            case 53:
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    sendRequsetCommand(53, (byte[]) msg.obj,
                            NO_MSG_RESPONSE_TIMEOUT);
                } else if (Util.getCompletedDumpDevicePref(mMainService) < 1) {
                    sendCloseSession();
                } else {
                    sendCloseSession();
                }
                break;

            // open session request
            case 58:
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    // sendOpenSession does not reset the counter, so retries accumulate here.
                    sendOpenSession();
                } else {
                    // The open failed: report failure and return to STATE_NONE so that a new
                    // request is accepted.
                    sendResultToIssueTracker(RESULT_FAIL, null);
                    initValues();
                }
                break;

            // close session request
            case 59:
                mRetransmissionCnt++;
                if (mRetransmissionCnt < MAX_RETRY_CNT) {
                    sendRequsetCommand(59,
                            NO_MSG_RESPONSE_TIMEOUT);
                } else {
                    // The close reply never came; the outcome still depends on whether at least
                    // one earbud finished.
                    if (Util.getCompletedDumpDevicePref(mMainService) > 0) {
                        sendResultToIssueTracker(RESULT_SUCCESS, targetPath);
                    } else {
                        sendResultToIssueTracker(RESULT_FAIL, null);
                    }
                    initValues();
                }
                break;
            // role switch request
            case 55:
                // No role-switch reply within 10 s: close without retrying.
                sendCloseSession();
                break;

            default:
                break getResponse;
            }
        }
    };

    /**
     * Unregisters the receiver added by the constructor; Android throws IllegalArgumentException
     * if the same receiver is unregistered twice.
     */
    public void destroy() {
        Log.d(TAG, "destroy()");
        mMainService.unregisterReceiver(DeviceLogRequestReceiver);
    }

    /**
     * The timer is built on mHandler so expirations reach the retry logic; the receiver registered
     * here stays active until destroy.
     */
    public DeviceLogManager(MainService service) {
        Log.d(TAG, "DeviceLogManager() : " + service);
        mMainService = service;
        mResponseTimer = new WaitTimer(mHandler);
        mResponseTimer.reset();
        RegisterReceivers();
    }

    /**
     * Returns true for the log protocol IDs 49 to 59 and false otherwise, so the caller can route
     * other messages elsewhere. Most replies first remove their own timeout.
     */
    public boolean handleSppMessage(SppMessage sppMessage) {
        boolean isHandledMessage = true;
        byte[] dataByte = null;
        int dataByteBuffer;
        int partialSize;
        int partialOffset;
        switch (sppMessage.getMessageID()) {
        // MSG_ID_LOG_COREDUMP_DATA_SIZE
        case 49:
            Log.d(TAG, "MSG_ID_LOG_COREDUMP_DATA_SIZE.");
            mResponseTimer.remove(49);
            // Size reply layout: a 4-byte total size, then a 2-byte part size.
            if (sppMessage.getPayload().length < 6) {
                Log.w(TAG, "MSG_ID_LOG_COREDUMP_DATA_SIZE : invalid length");
                sendCloseSession();
                break;
            }
            if (mErrorList == null)
                mErrorList = new ArrayList<Integer>();
            // Gaps from an earlier transfer are discarded before a new one starts.
            mErrorList.clear();
            dataByte = new byte[4];
            for (int i = 0; i < 4; i++)
                dataByte[i] = sppMessage.getPayload()[i];
            dataByteBuffer = byteUtil.byteBufferToInt(dataByte);
            dataByte = new byte[2];
            for (int i = 0; i < 2; i++) {
                dataByte[i] = sppMessage.getPayload()[4 + i];
            }
            mPartialMaxSize = byteUtil.byteBufferToInt(dataByte);
            // Computed before validation. With total 0 and part size 0 the division gives NaN,
            // which casts to 0 parts; total 1000 with part 256 gives ceil(3.906) = 4.
            mPartialDataCnt = (int) Math.ceil(((double) dataByteBuffer / (double) mPartialMaxSize));
            Log.d(TAG, "MSG_ID_LOG_COREDUMP_DATA_SIZE.: partialMaxSize:  " + mPartialMaxSize
                    + ", totalDataSize : " + dataByteBuffer + ", mPartialDataCnt: "
                    + mPartialDataCnt);
            // A zero total is allowed with any part size and means this earbud has no core dump.
            if (dataByteBuffer < 0 || (dataByteBuffer > 0 && mPartialMaxSize <= 0)) {
                Log.w(TAG, "MSG_ID_LOG_COREDUMP_DATA_SIZE : invalid size");
                sendCloseSession();
                break;
            }
            // For 4 parts of 256 bytes the list is 0, 256, 512, 768.
            makeOffsetList(mPartialDataCnt, mPartialMaxSize);
            // The first request asks for everything (offset 0, length = total); the 60 s timer
            // covers the whole bulk transfer until the done message.
            if (dataByteBuffer > 0) {
                settingValue = new byte[8];
                mCompareCnt = 0;
                mStatePassing = 1;
                buf = new byte[dataByteBuffer];
                System.arraycopy(byteUtil.intToBytebuffer(0), 0, settingValue, 0, 4);
                System.arraycopy(byteUtil.intToBytebuffer(dataByteBuffer), 0, settingValue, 4, 4);
                mRetransmissionCnt = 0;
                sendRequsetCommand(50, settingValue,
                        NO_MSG_RESPONSE_TIMEOUT);
                setTimer(56,
                        NO_COREDUMP_DONE_TIMEOUT);
            } else {
                // An empty dump still counts as a finished earbud.
                if (mMainService.getCoupledDeviceStatus()) {
                    // The count after this earbud decides the next step: 1 means the first of a
                    // pair, so a role switch (55) moves on to the other earbud; 2 means both are
                    // done.
                    int dumpcount = Util.getCompletedDumpDevicePref(mMainService) + 1;
                    if (dumpcount > 1) {
                        mDumpState = STATE_SECONDARY_DONE;
                        Util.setCompletedDumpDevicePref(mMainService, dumpcount);
                        sendCloseSession();
                    } else {
                        mDumpState = STATE_PRIMARY_DONE;
                        Util.setCompletedDumpDevicePref(mMainService, dumpcount);
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(55,
                                NO_ROLE_SWITCH_TIMEOUT);
                    }
                } else {
                    // With no coupled earbud, one finished dump ends the session.
                    mDumpState = STATE_PRIMARY_DONE;
                    Util.setCompletedDumpDevicePref(mMainService, 1);
                    sendCloseSession();
                }
            }
            break;
        // MSG_ID_LOG_COREDUMP_DATA
        case 50:
            Log.d(TAG, "MSG_ID_LOG_COREDUMP_DATA.");
            mResponseTimer.remove(50);
            // Part layout: a 4-byte offset, a 2-byte size, then the data from byte 6.
            if (sppMessage.getPayload().length < 6) {
                Log.w(TAG, "MSG_ID_LOG_COREDUMP_DATA : invalid length");
                break;
            }
            dataByte = new byte[4];
            for (int i = 0; i < 4; i++)
                dataByte[i] = sppMessage.getPayload()[i];
            partialOffset = byteUtil.byteBufferToInt(dataByte);
            dataByte = new byte[2];
            for (int i = 0; i < 2; i++)
                dataByte[i] = sppMessage.getPayload()[4 + i];
            partialSize = byteUtil.byteBufferToInt(dataByte);
            mCompareCnt++;
            Log.d(TAG, "partialDataSize : " + partialSize + ", partialoffset : " + partialOffset);
            Log.d(TAG, "mPartialDataCnt : " + mPartialDataCnt + ", mCompareCnt : " + mCompareCnt);

            // Invalid parts are logged and dropped, but they still drive the next gap request
            // below.
            if (isValidPartial(sppMessage.getPayload(), buf, mPartialMaxSize, partialOffset,
                    partialSize)) {
                // The slot index is offset / part size; offset 512 with part size 256 marks slot 2
                // as received.
                mOffsetList[partialOffset / mPartialMaxSize] = -1;
                System.arraycopy(sppMessage.getPayload(), 6, buf, partialOffset, partialSize);
            } else {
                Log.w(TAG, "MSG_ID_LOG_COREDUMP_DATA : invalid offset or size");
            }
            // During the bulk phase nothing more happens here. After it, each reply to a gap
            // request triggers the next one, with a 200 ms timeout per part.
            if (mStatePassing == 0) {
                value = getErrorValue();
                if (value >= 0) {
                    settingValue = new byte[8];
                    System.arraycopy(byteUtil.intToBytebuffer(value), 0, settingValue, 0, 4);
                    System.arraycopy(byteUtil.intToBytebuffer(mPartialMaxSize), 0, settingValue, 4,
                            4);
                    mRetransmissionCnt = 0;
                    sendRequsetCommand(50, settingValue,
                            NO_DATA_RESPONSE_TIMEOUT);
                } else {
                    mRetransmissionCnt = 0;
                    sendRequsetCommand(51,
                            NO_MSG_RESPONSE_TIMEOUT);
                    writeFile(buf, TYPE_COREDUMP, mTraceTime);
                }
            }
            break;
        // MSG_ID_LOG_COREDUMP_DATA_DONE
        case 56:
            Log.d(TAG, "MSG_ID_LOG_COREDUMP_DATA_DONE.");
            mResponseTimer.remove(56);
            // Only the first done message runs the gap check; setting mStatePassing to 0 makes a
            // later timer expiry or duplicate do nothing.
            if (mStatePassing == 1) {
                mStatePassing = 0;
                // Collects every slot not marked -1. If only slot 2 is missing, mErrorList becomes
                // [512] and the request is offset 512, length 256.
                checkData(mPartialDataCnt);
                Log.d(TAG, "MSG_ID_LOG_COREDUMP_DATA_DONE : " + mErrorList.size());
                value = getErrorValue();
                if (value >= 0) {
                    settingValue = new byte[8];
                    System.arraycopy(byteUtil.intToBytebuffer(value), 0, settingValue, 0, 4);
                    System.arraycopy(byteUtil.intToBytebuffer(mPartialMaxSize), 0, settingValue, 4,
                            4);
                    mRetransmissionCnt = 0;
                    sendRequsetCommand(50, settingValue,
                            NO_MSG_RESPONSE_TIMEOUT);
                } else {
                    mRetransmissionCnt = 0;
                    sendRequsetCommand(51,
                            NO_MSG_RESPONSE_TIMEOUT);
                    writeFile(buf, TYPE_COREDUMP, mTraceTime);
                }
            }
            break;

        // MSG_ID_LOG_COREDUMP_COMPLETE
        case 51:
            Log.d(TAG, "MSG_ID_LOG_COREDUMP_COMPLETE.");
            mResponseTimer.remove(51);
            // Acts only while a dump is in progress, so a repeated complete reply does not count
            // an earbud twice.
            if (mDumpState == STATE_PRIMARY_WORKING || mDumpState == STATE_SECONDARY_WORKING) {
                if (mMainService.getCoupledDeviceStatus()) {
                    int dumpcount = Util.getCompletedDumpDevicePref(mMainService) + 1;
                    if (dumpcount > 1) {
                        mDumpState = STATE_SECONDARY_DONE;
                        Util.setCompletedDumpDevicePref(mMainService, dumpcount);
                        sendCloseSession();
                    } else {
                        Util.setCompletedDumpDevicePref(mMainService, dumpcount);
                        mDumpState = STATE_PRIMARY_DONE;
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(55,
                                NO_ROLE_SWITCH_TIMEOUT);
                    }
                } else {
                    mDumpState = STATE_PRIMARY_DONE;
                    Util.setCompletedDumpDevicePref(mMainService, 1);
                    sendCloseSession();
                }
            }
            if (sppMessage.getPayload()[0] == -1) {
                Log.d(TAG, "code dump Test code.");
            }
            break;

        // MSG_ID_LOG_TRACE_START
        case 52:
            Log.d(TAG, "MSG_ID_LOG_TRACE_START.");
            mResponseTimer.remove(52);
            // Trace start layout: a 4-byte total, a 2-byte part size, then a side byte where 1
            // selects L and anything else R; the side goes into the file name.
            if (sppMessage.getPayload().length < 7) {
                Log.w(TAG, "MSG_ID_LOG_TRACE_START : invalid length");
                sendCloseSession();
                break;
            }
            if (mErrorList == null)
                mErrorList = new ArrayList<Integer>();
            mErrorList.clear();
            // The bulk phase begins; the 2 s timer below bounds the wait for the done message.
            mStatePassing = 1;

            dataByte = new byte[4];
            for (int i = 0; i < 4; i++)
                dataByte[i] = sppMessage.getPayload()[i];
            mTraceTotalSize = byteUtil.byteBufferToInt(dataByte);
            dataByte = new byte[2];
            for (int i = 0; i < 2; i++) {
                dataByte[i] = sppMessage.getPayload()[4 + i];
            }
            mTracePartialMaxSize = byteUtil.byteBufferToInt(dataByte);
            if (sppMessage.getPayload()[6] == 1) {
                Util.setDeviceTypePref(mMainService, "L");
            } else {
                Util.setDeviceTypePref(mMainService, "R");
            }
            Log.d(TAG, "MSG_ID_LOG_TRACE_START.: mTraceTotalSize:  " + mTraceTotalSize
                    + ", mTracePartialMaxSize : " + mTracePartialMaxSize);

            if (mTraceTotalSize < 0 || (mTraceTotalSize > 0 && mTracePartialMaxSize <= 0)) {
                Log.w(TAG, "MSG_ID_LOG_TRACE_START : invalid size");
                sendCloseSession();
                break;
            }
            // Allocated only after validation, unlike the core dump buffer's part count.
            traceBuf = new byte[mTraceTotalSize];
            mTracePartialCnt = (int) Math.ceil(((double) mTraceTotalSize / (double) mTracePartialMaxSize));
            makeOffsetList(mTracePartialCnt, mTracePartialMaxSize);

            mMainService.getCoupledDeviceStatus();

            settingValue = new byte[8];
            System.arraycopy(byteUtil.intToBytebuffer(0), 0, settingValue, 0, 4);
            System.arraycopy(byteUtil.intToBytebuffer(mTraceTotalSize), 0, settingValue, 4, 4);
            mRetransmissionCnt = 0;
            sendRequsetCommand(53, settingValue,
                    NO_MSG_RESPONSE_TIMEOUT);
            // A completed count of 0 marks the first earbud, which fixes the session timestamp; a
            // later earbud reuses it.
            if (Util.getCompletedDumpDevicePref(mMainService) == 0) {
                mTraceTime = setDumpTime();
                mDumpState = STATE_PRIMARY_WORKING;
            } else {
                mDumpState = STATE_SECONDARY_WORKING;
            }
            setTimer(57, NO_TRACE_DONE_TIMEOUT);
            // Makes sure the output directory exists and sets targetPath before any file is
            // written.
            makeDir();
            break;

        // MSG_ID_LOG_TRACE_DATA_DONE
        case 57:
            Log.d(TAG, "MSG_ID_LOG_TRACE_DATA_DONE.");
            mResponseTimer.remove(57);
            if (mStatePassing == 1) {
                mStatePassing = 0;
                checkData(mTracePartialCnt);
                value = getErrorValue();

                if (value >= 0) {
                    settingValue = new byte[8];
                    System.arraycopy(byteUtil.intToBytebuffer(value), 0, settingValue, 0, 4);
                    System.arraycopy(byteUtil.intToBytebuffer(mTracePartialMaxSize), 0,
                            settingValue, 4, 4);
                    sendRequsetCommand(53, settingValue,
                            NO_MSG_RESPONSE_TIMEOUT);
                } else {
                    if (mMainService.getSppDataTransfer() != null) {
                        mMainService.getSppDataTransfer().send_SPP_Message(
                                (byte) 54);
                    }
                    if (mIsReceivedIssueTracker == true) {
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(49,
                                NO_MSG_RESPONSE_TIMEOUT);
                    }
                    writeFile(traceBuf, TYPE_TRACELOG, mTraceTime);
                }
            }
            break;

        // MSG_ID_LOG_TRACE_DATA
        case 53:
            Log.d(TAG, "MSG_ID_LOG_TRACE_DATA.");
            mResponseTimer.remove(53);
            if (sppMessage.getPayload().length < 6) {
                Log.w(TAG, "MSG_ID_LOG_TRACE_DATA : invalid length");
                break;
            }
            dataByte = new byte[4];
            for (int i = 0; i < 4; i++)
                dataByte[i] = sppMessage.getPayload()[i];
            partialOffset = byteUtil.byteBufferToInt(dataByte);
            dataByte = new byte[2];
            for (int i = 0; i < 2; i++)
                dataByte[i] = sppMessage.getPayload()[4 + i];
            partialSize = byteUtil.byteBufferToInt(dataByte);
            Log.d(TAG, "TracePartialSize : " + partialSize + ", tracePartialOffset : " + partialOffset);
            // Same validation and slot marking as core dump parts, but against the trace buffer.
            if (isValidPartial(sppMessage.getPayload(), traceBuf, mTracePartialMaxSize,
                    partialOffset, partialSize)) {
                mOffsetList[partialOffset / mTracePartialMaxSize] = -1;
                System.arraycopy(sppMessage.getPayload(), 6, traceBuf, partialOffset, partialSize);
            } else {
                Log.w(TAG, "MSG_ID_LOG_TRACE_DATA : invalid offset or size");
            }
            // After the bulk phase, each reply to a gap request asks for the next gap; when none
            // remain, the trace is finished as in case 57.
            if (mStatePassing == 0) {
                value = getErrorValue();
                if (value >= 0) {
                    settingValue = new byte[8];
                    System.arraycopy(byteUtil.intToBytebuffer(value), 0, settingValue, 0, 4);
                    System.arraycopy(byteUtil.intToBytebuffer(mTracePartialMaxSize), 0, settingValue, 4, 4);
                    mRetransmissionCnt = 0;
                    sendRequsetCommand(53, settingValue, NO_MSG_RESPONSE_TIMEOUT);
                } else {
                    if (mMainService.getSppDataTransfer() != null) 
                        mMainService.getSppDataTransfer().send_SPP_Message((byte) 54);
                    if (mIsReceivedIssueTracker == true) {
                        mRetransmissionCnt = 0;
                        sendRequsetCommand(49, NO_MSG_RESPONSE_TIMEOUT);
                    }
                    writeFile(traceBuf, TYPE_TRACELOG, mTraceTime);
                }
            }
            break;

        // MSG_ID_LOG_TRACE_COMPLETE
        case 54:
            // Acknowledgement only; no timer is armed for 54.
            Log.d(TAG, "MSG_ID_LOG_TRACE_COMPLETE.");
            break;

        // MSG_ID_LOG_TRACE_ROLE_SWITCH
        case 55:
            Log.d(TAG, "MSG_ID_LOG_TRACE_ROLE_SWITCH." + sppMessage.getPayload()[0]);
            mResponseTimer.remove(55);
            // Status 0 means the switch succeeded: start the trace on the other earbud with
            // argument 0, where the first earbud's start after session open uses 1.
            if (sppMessage.getPayload()[0] == 0) {
                mRetransmissionCnt = 0;
                sendRequsetCommand(52, (byte) 0x00, NO_MSG_RESPONSE_TIMEOUT);
            } else {
                sendCloseSession();
            }
            break;

        // open session response
        case 58:
            mResponseTimer.remove(58);
            // Status 0 means the session is open: reset the completed count and start the first
            // earbud's trace.
            if (sppMessage.getPayload()[0] == 0) {
                Util.setCompletedDumpDevicePref(mMainService, 0);
                mRetransmissionCnt = 0;
                sendRequsetCommand(52, (byte) 0x01, NO_MSG_RESPONSE_TIMEOUT);
            } else {
                sendResultToIssueTracker(RESULT_FAIL, null);
                initValues();
            }
            break;

        // close session response
        case 59:
            // Only status 0 ends the session. The result is success with targetPath when at least
            // one earbud finished; other status values change nothing.
            if (sppMessage.getPayload()[0] == 0) {
                if (Util.getCompletedDumpDevicePref(mMainService) > 0) {
                    sendResultToIssueTracker(RESULT_SUCCESS, targetPath);
                } else {
                    sendResultToIssueTracker(RESULT_FAIL, null);
                }
                initValues();
            }
            break;

        default:
            isHandledMessage = false;
            break;
        }
        return isHandledMessage;
    }

    /**
     * Rebuilds targetPath on each call. When the directory was missing it returns the result of
     * mkdirs; an existing directory has its permissions reapplied and returns true.
     */
    public boolean makeDir() {
        targetPath = SLog.getSupportedStorageByCondition() + "/log/GearLog/Buds/";
        File fileDir = new File(targetPath);
        if (!fileDir.exists()) {
            Log.w(TAG, targetPath + "doesn't exist!!!");
            return fileDir.mkdirs();
        } else {
            SLog.setFilePermissions(fileDir);
            return true;
        }
    }

    /**
     * A dumpType of 0 means core dump and any other value means trace log. The file goes to
     * internal storage when SLog uses a file provider, otherwise under targetPath. Returns false
     * if the file already exists or any create, open or write step fails.
     */
    public boolean writeFile(byte[] buf, int dumpType, String dumpTime) {
        Log.d(TAG, "writeFile");
        if (dumpType == 0)
            mDumpType = "coreDump_";
        else
            mDumpType = "traceLog_";

        if (!makeDir()) {
            Log.w(TAG, "failed make directory");
        }

        File file;
        if (SLog.isUsedFileProvider()) {
            file = new File(SLog.getInternalStoragePath(), DEVICE_NAME + mDumpType
                    + Util.getDeviceTypePref(mMainService) + "_" + dumpTime + ".dat");
        } else {
            file = new File(targetPath + File.separator + DEVICE_NAME + mDumpType
                    + Util.getDeviceTypePref(mMainService) + "_" + dumpTime + ".dat");
        }
        try {
            // createNewFile returns false for an existing file, so an earlier file with the same
            // name is never overwritten.
            if (!file.createNewFile()) {
                return false;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }

        SLog.setFilePermissions(file);
        OutputStream os = null;
        try {
            // Opens in append mode on a file that was just created empty, so the file ends up
            // holding exactly buf.
            os = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        if (os != null) {
            try {
                os.write(buf);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Appends the offset of every unreceived slot among the first resultCnt to mErrorList, in
     * ascending order; a list of [0, -1, 512, -1] adds 0 and 512. makeOffsetList must have run
     * first with at least resultCnt slots.
     */
    public void checkData(int resultCnt) {
        for (int i = 0; i < resultCnt; i++) {
            if (mOffsetList[i] != -1) {
                mErrorList.add(mOffsetList[i]);
            }
        }
    }

    /**
     * Accepts a part only if its slot exists and it fits both in the buffer from offset and in the
     * payload after the 6-byte header. With a buffer of 1000, offset 768 and size 232, 232 <= 1000
     * - 768 holds, and the payload must be at least 238 bytes. A null buffer, as when data arrives
     * before a start reply, is rejected.
     */
    private boolean isValidPartial(byte[] params, byte[] target, int maxSize, int offset, int size) {
        if (target == null || mOffsetList == null || maxSize <= 0 || offset < 0 || size < 0) {
            return false;
        }
        if (offset / maxSize >= mOffsetList.length) {
            return false;
        }
        return size <= target.length - offset && size <= params.length - 6;
    }

    /**
     * Replaces any earlier list; a resultCnt of 0 gives an empty list, so checkData then finds no
     * gaps.
     */
    private void makeOffsetList(int resultCnt, int maxSize) {
        mOffsetList = new int[resultCnt];
        for (int i = 0; i < resultCnt; i++) {
            mOffsetList[i] = (i * maxSize);
        }
    }

    /**
     * Removes and returns the first pending offset, or -1 when there is none. Offsets are never
     * negative, so -1 cannot collide with a real offset, and callers treat it as transfer
     * complete.
     */
    private int getErrorValue() {
        int value = -1;

        if (!mErrorList.isEmpty()) {
            Iterator<Integer> it = mErrorList.iterator();
            if (it.hasNext()) {
                value = ((Integer) it.next()).intValue();
                it.remove();
            }
        }
        return value;
    }

    /**
     * The broadcast carries result, either success or fail, and filepath, which is null on
     * failure.
     */
    private void sendResultToIssueTracker(String result, String filepath) {
        Log.d(TAG, "sendResultToIssueTracker result: " + result + ", path: " + filepath);
        Intent i = new Intent();
        i.putExtra("result", result);
        i.putExtra("filepath", filepath);
        i.setAction("com.samsung.accessory.fridaymgr.budslogresult");
        mMainService.sendBroadcast(i);
    }

    private final BroadcastReceiver DeviceLogRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive() : " + action);
            switch (action) {
            case "com.samsung.android.issuetracker.budslogrequest":
                Log.d(TAG, "ACTION_DEVICELOG_ISSUETRACKER_REQUEST");
                Toast.makeText(mMainService,
                        mMainService.getString(R.string.disconnect_device_toast),
                        Toast.LENGTH_LONG).show();
                // Accepted only when the stored device is connected and no session is running;
                // otherwise failure is reported at once. The toast is shown either way.
                if (mMainService.isConnected(Util.getBTAddressPerf(mMainService))
                        && mDumpState == STATE_NONE) {
                    mIsReceivedIssueTracker = true;
                    Util.setCompletedDumpDevicePref(mMainService, 0);
                    mRetransmissionCnt = 0;
                    mDumpState = STATE_SESSION_OPEN;
                    sendOpenSession();
                } else {
                    sendResultToIssueTracker(RESULT_FAIL, null);
                }
                break;

            // This request is not gated on mDumpState and leaves it unchanged; with
            // mIsReceivedIssueTracker false, only traces are fetched.
            case "com.samsung.android.gearlog_sm_request":
                Log.d(TAG, "ACTION_DEVICELOG_ISSUETRACKER_REQUEST");
                if (mMainService.isConnected(Util.getBTAddressPerf(mMainService))) {
                    mIsReceivedIssueTracker = false;
                    Util.setCompletedDumpDevicePref(mMainService, 0);
                    mRetransmissionCnt = 0;
                    sendOpenSession();
                }
                break;
            }
        }
    };

    private void RegisterReceivers() {
        // Listens for both request actions; senders must hold the permission named in the fourth
        // argument.
        IntentFilter intf = new IntentFilter();
        intf.addAction("com.samsung.android.issuetracker.budslogrequest");
        intf.addAction("com.samsung.android.gearlog_sm_request");
        // The IssueTracker and gear log apps send the requests, so the receiver is exported (flag needed from API 34).
        androidx.core.content.ContextCompat.registerReceiver(mMainService, DeviceLogRequestReceiver, intf,
                "com.samsung.android.issuetracker.budslogrequest", null, androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Restarts the countdown: any pending timer for the key is removed first, so a resend restarts
     * its timeout rather than adding a second one.
     */
    private void setTimer(int nResponseKey, long timeout) {
        if (mResponseTimer.check(nResponseKey)) {
            mResponseTimer.remove(nResponseKey);
        }
        mResponseTimer.start(nResponseKey, timeout);
    }

    /**
     * Variant storing a byte, such as the trace start argument, that the handler casts back from
     * msg.obj on expiry.
     */
    private void setTimer(int nResponseKey, byte value, long timeout) {
        if (mResponseTimer.check(nResponseKey, value)) {
            mResponseTimer.remove(nResponseKey);
        }
        mResponseTimer.start(nResponseKey, value, timeout);
    }

    /**
     * Variant storing a payload, such as the 8-byte data request, that comes back as msg.obj so
     * the retry resends it.
     */
    private void setTimer(int nResponseKey, Object obj, long timeout) {
        if (mResponseTimer.check(nResponseKey, obj)) {
            mResponseTimer.remove(nResponseKey);
        }
        mResponseTimer.start(nResponseKey, obj, timeout);
    }

    /**
     * Resets the retry count so the close request gets its full retries even after another request
     * ran out. Without an SPP transfer the send is skipped, but the timer still runs and the
     * handler retries.
     */
    private void sendCloseSession() {
        mRetransmissionCnt = 0;
        if (mMainService.getSppDataTransfer() != null) {
            mMainService.getSppDataTransfer().send_SPP_Message((byte) 59);
        }
        setTimer(59, NO_MSG_RESPONSE_TIMEOUT);
    }

    /**
     * Leaves mRetransmissionCnt unchanged; callers reset it before the first send.
     */
    private void sendOpenSession() {
        if (mMainService.getSppDataTransfer() != null) {
            mMainService.getSppDataTransfer().send_SPP_Message((byte) 58);
        }
        setTimer(58, NO_MSG_RESPONSE_TIMEOUT);
    }

    /**
     * Sends the ID alone and arms a timeout keyed by the same ID, which handleSppMessage removes
     * when the reply arrives.
     */
    private void sendRequsetCommand(int msg, long timeout) {
        if (mMainService.getSppDataTransfer() != null) {
            mMainService.getSppDataTransfer().send_SPP_Message((byte) msg);
        }
        setTimer(msg, timeout);
    }

    /**
     * Same as above, with one argument byte that is also kept with the timer for resending.
     */
    private void sendRequsetCommand(int msg, byte value, long timeout) {
        if (mMainService.getSppDataTransfer() != null) {
            mMainService.getSppDataTransfer().send_SPP_Message((byte) msg, value);
        }
        setTimer(msg, value, timeout);
    }

    /**
     * The object must be a byte[]; it is sent as the payload and kept with the timer for
     * resending.
     */
    private void sendRequsetCommand(int msg, Object object, long timeout) {
        if (mMainService.getSppDataTransfer() != null) {
            mMainService.getSppDataTransfer().send_SPP_Message((byte) msg, (byte[]) object);
        }
        setTimer(msg, object, timeout);
    }

    /**
     * Returns to idle: completed count 0, timeouts reset, STATE_NONE and no retries. Buffers,
     * targetPath and mIsReceivedIssueTracker keep their values.
     */
    public void initValues() {
        Util.setCompletedDumpDevicePref(mMainService, 0);
        mResponseTimer.reset();
        mStatePassing = 0;
        mDumpState = STATE_NONE;
        mRetransmissionCnt = 0;
    }

    /**
     * Local time as yyyyMMdd_HHmmss, so file names from different sessions sort by time.
     */
    public String setDumpTime() {
        long currentMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return formatter.format(currentMillis);
    }

    /**
     * Arms the trace start timeout with argument 1 without sending anything; if no reply comes
     * within 1 s, the handler sends trace start itself.
     */
    public void sendTimer() {
        mRetransmissionCnt = 0;
        setTimer(52, (byte) 0x01, NO_MSG_RESPONSE_TIMEOUT);
    }

    /**
     * True while any session step is in progress.
     */
    public boolean isDumpStateEnable() {
        return mDumpState == STATE_NONE ? false : true;
    }

    /**
     * Abandons the session; only issue-tracker sessions get a failure broadcast.
     */
    public void killDumpProcessing() {
        mResponseTimer.reset();
        initValues();
        if (mIsReceivedIssueTracker) {
            sendResultToIssueTracker(RESULT_FAIL, null);
        }
    }
}
