/*
 * Sends firmware to an accessory over an SPP connection. A firmware file is parsed into entries,
 * and a session-open frame listing every entry is written. The accessory then pulls each entry one
 * fragment at a time by acknowledging offsets. fota_download_req starts the flow through
 * DownloadStart and OpenSession, and handleSPPMessage routes incoming requests and responses to
 * fota_download_control, fota_Download and the completion and failure paths. Each outgoing frame
 * is built by hand and passed through makeData, which fills in a CRC16 and writes it. A 20-second
 * per-step wait and a 10-minute overall limit guard the flow, and every finish or failure ends in
 * initFOTAStatus, which resets the shared state.
 */
package com.samsung.accessory.friday.spp;

import android.os.Handler;
import android.os.Message;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.utils.CRC16;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.friday.utils.WaitTimer;
import app.fota.SppConnecter;
import fota.FotaBinaryStruct;
import fota.FOTAMainManager;
import com.samsung.accessory.fridaymgr.util.byteUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

import seccompat.android.util.Log;

/**
 * fota_Download relies on mFile, the MTU and the entry bounds, which are set earlier by
 * DownloadStart and by the MTU and ready-to-download control messages.
 */
public class FOTATransferManager {
    /**
     * Overall limit of 600,000 ms (10 minutes), armed only in fota_download_req and not per
     * fragment, so it caps the whole transfer.
     */
    private static final int FOTA_TIMEOUT = 10 * 60 * 1000;
    /**
     * Per-step wait of 20,000 ms given to mFotaTimer for the session-open reply and for each
     * acknowledgement of a fragment that is not the last.
     */
    private static final int FOTA_NO_RESPONSE_TIMEOUT = 20000;
    private static final String TAG = "Friday_" + FOTATransferManager.class.getSimpleName();
    private File mFile;

    private TimerTask mTimerTask;
    private Timer mFOTAResponseWaitingTimer = new Timer();
    /**
     * Set by fota_Download for the fragment just built, and read by the -78 response handler to
     * decide whether another fragment follows.
     */
    boolean isLastFragment;
    private Handler mTimeOutHandler;
    private MainService mMainService;
    private static final byte FOTA_SESSION_MGR_CTRL_SUBID_SEND_MTU = 0x00;
    private static final byte FOTA_SESSION_MGR_CTRL_SUBID_SEND_READY_TO_DOWNLOAD = 0x01;
    private static final byte FOTA_SESSION_MGR_CTRL_SUBID_SEND_PAUSE  = 0x02;
    private static final byte FOTA_SESSION_MGR_CTRL_SUBID_SEND_RESUME = 0x03;
    /**
     * Byte position of the current entry inside the firmware file; each fragment is read at this
     * position plus mDownloadEntrySending.
     */
    private long mDownloadEntryPos = 0;
    private long mDownloadEntrySize = 0;
    /**
     * Offset within the current entry of the next fragment. It moves forward after a successful
     * write and is recomputed from the acknowledged offset on each ack.
     */
    private long mDownloadEntrySending = 0;
    /**
     * Running count of bytes read for fragments; OpenSession resets it to 0.
     */
    private long mDownloadSending = 0;
    /**
     * Fragment payload size announced by the accessory; it stays 0 until an MTU control message
     * arrives.
     */
    private int mDownloadMTUSize = 0;
    public FotaBinaryStruct fota_bin = null;
    private int mDownloadEntryID;
    private SppConnecter mSppConnector;
    private SppDataTransfer mSppDataTransfer;
    private int mCurFOTAProgress;

    private int mFileSize;
    private String mFilePath;
    private String mFileName;
    private CRC16 crc16;
    private WaitTimer mFotaTimer;
    /**
     * Entry offset of the most recently written fragment, used only in log output to compare
     * against the offset the accessory acknowledges.
     */
    private long mCheckFragment = 0;

    public FOTATransferManager(MainService mainService) {
        mMainService = mainService;
        // Handler bound to the constructing thread. mFotaTimer delivers message -80 or -78 here
        // when a per-step wait runs out, and both cases take the same failure path.
        mTimeOutHandler = new Handler() {
            @Override
            public void handleMessage(Message data) {
                Log.d(TAG, "read Message :" + Integer.toHexString(data.what & 0xFF));
                Log.d(TAG, "RECEIVE offset : " + data.arg1);
                switch (data.what) {
                    case -80: // no response to session open
                            // Reports result code 0x03, the value the other result broadcasts mark
                            // as failure, sends -75 to the accessory if a transfer object exists,
                            // then resets state.
                            FOTAMainManager.sendProgressBroadcast(0x03, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                            if (mSppDataTransfer != null) {
                                mSppDataTransfer.send_SPP_Message((byte) -75);
                            }
                            initFOTAStatus();
                        break;
                    case -78: // no response to download data
                            // Same failure path as -80. It is reached when a fragment
                            // acknowledgement does not arrive in time, or when fota_Download
                            // cannot read the file.
                            FOTAMainManager.sendProgressBroadcast(0x03, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                            if (mSppDataTransfer != null) {
                                mSppDataTransfer.send_SPP_Message((byte) -75);
                            }
                            initFOTAStatus();
                    break;
                            
                }
            }
        };
        // This runs before mFotaTimer is created, so any reset it triggers reaches
        // killFOTAResponseWaitingTimer while mFotaTimer is still null; that method's null check
        // covers this case.
        checkFOTAExceptionalStatus();
        crc16 = new CRC16();
        mFotaTimer = new WaitTimer(mTimeOutHandler);
        mFotaTimer.reset();
    }

    /**
     * If the shared running flag is still set when a new manager is built, the earlier transfer is
     * reported as failed and the flag is cleared.
     */
    private void checkFOTAExceptionalStatus() {
        if (isFOTAEnable()) {
            Log.d(TAG, "exceptional case - kill previous FOTA process!!");
            killFOTAProcess();
        }
    }

    public boolean isFOTAEnable() {
        // The flag is kept in Util rather than in this object, so it outlives instances; the
        // constructor check and the progress handler both read it.
        boolean isRunning = Util.getFOTAProcessIsRunning();

        Log.d(TAG, "isFOTAEnable(): " + isRunning);

        return isRunning;
    }

    /**
     * Broadcasts the 0x03 result and resets all state. When called from the 10-minute task, this
     * runs on the Timer thread rather than the handler thread.
     */
    public void killFOTAProcess() {
        Log.d(TAG, "killFOTAProcess()");

        FOTAMainManager fotaMgr = FOTAMainManager.getInstance();
        FOTAMainManager.sendProgressBroadcast(0x03, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");

        initFOTAStatus();
    }

    private void runFOTAResponseWaitingTimer() {
        // Any pending task is cancelled first, so only one overall deadline exists. A cancelled
        // TimerTask cannot be scheduled again, so a fresh one is built each time.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;

            Log.d(TAG, "mFOTAResponseWaitingTimer is canceled!!");
        }

        mTimerTask = FOTAUpdateResponseTimeOut();
        mFOTAResponseWaitingTimer.schedule(mTimerTask, FOTA_TIMEOUT);
        Log.d(TAG, "runFOTAResponseWaitingTimer");
    }

    /**
     * The task clears mTimerTask before killing, so the killFOTAResponseWaitingTimer call reached
     * through initFOTAStatus skips cancelling the task that is running.
     */
    private TimerTask FOTAUpdateResponseTimeOut() {
        return new TimerTask() {
            @Override
            public void run() {

                Log.i(TAG, "FOTAUpdateResponseTimeOut");

                mTimerTask = null;
                killFOTAProcess();
            }
        };
    }

    /**
     * Stops both guards: the 10-minute task and any per-step waits held by mFotaTimer.
     */
    private void killFOTAResponseWaitingTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;

            Log.i(TAG, "killFOTAResponseWaitingTimer");
        }

        if(mFotaTimer != null){
            mFotaTimer.reset();
        }
    }

    /**
     * Common end point for success, failure and timeouts. It clears fota_bin's file details and
     * the flags, but leaves fota_bin itself, the entry positions and the MTU unchanged;
     * DownloadStart and the ready message set those again.
     */
    private void initFOTAStatus() {
        Log.d(TAG, "initFOTAStatus()");

        killFOTAResponseWaitingTimer();

        updateFOTAProcessingStatus(false);
        Util.setFOTA(false);
        mFilePath = null;
        mFileName = null;
        mFileSize = 0;
        mCurFOTAProgress = 0;
    }

    private void updateFOTAProcessingStatus(boolean isRunning){
        Util.setFOTAProcessIsRunning(isRunning);
    }

    /**
     * Returns the last percentage the accessory reported, or 0 after a reset.
     */
    public int getLatestFOTAProgress() {
        Log.d(TAG, "getLatestFOTAProgress() - mCurFOTAProgress: " + mCurFOTAProgress + "%");

        return mCurFOTAProgress;
    }

    /**
     * Stores the file details and opens a session for path plus "/" plus name. The 10-minute
     * deadline is then armed whether or not DownloadStart succeeded.
     */
    public void fota_download_req(String FilePath, String FileName, int FileSize) {
        ////////// FOTA Open Spec////////////////////////
        Log.d(TAG, "fota_session_open()");
        mFilePath = FilePath;
        mFileName = FileName;
        mFileSize = FileSize;
        Log.d(TAG, "mFilePath : " + mFilePath + "_mFileName : " + mFileName + "_mFileSize : " + mFileSize);
        SppConnecter connector = mMainService.getSppConnector();
        /////////// Send Start Download Command /////////////////
        DownloadStart( new File(mFilePath+"/"+mFileName), connector);
        runFOTAResponseWaitingTimer();
    }

     /**
      * The first payload byte selects the control sub-command, and the later bytes carry its
      * arguments.
      */
     public void fota_download_control(byte[] data) {
        Log.d(TAG, "fota_download_control");

        switch(data[0])
        {
            case 0x00: // SPP_SUBID_FOTA_SEND_MTU
                // Little-endian 16-bit value: data[1] is the low byte and data[2] the high byte,
                // and the mask drops sign extension. Example: data[1]=0x00 and data[2]=0x02 give
                // 512.
                mDownloadMTUSize = (0xFF00 & (data[2]<<8))|(0xFF & data[1]);
                Log.d(TAG, "MTU size : " + mDownloadMTUSize);
                if(mSppDataTransfer != null)
                {
                    // Acknowledges the MTU with a -79 response carrying two zero bytes.
                    byte[] data1 = new byte[2];
                    data1[0] = 0x00;
                    data1[1] = 0x00;//No Error
                    mSppDataTransfer.sendRspMessage((byte) -79, data1);
                    Log.d(TAG, "MTU SIZE RECEIVE Success");
                }
                break;
            case 0x01: 		// SPP_SUBID_FOTA_SEND_READY_TO_DOWNLOAD
                // Finds the requested entry id by a linear scan of fota_bin, which DownloadStart
                // must already have created. The first match resets the entry cursor to 0 and
                // sends the first fragment.
                mDownloadEntryID = data[1];
                long i;
                for(i=0;i<fota_bin.entryCount;i++)
                {
                    if(fota_bin.entries[(int) i].entryId == mDownloadEntryID)
                    {
                        mDownloadEntryPos = fota_bin.entries[(int) i].position;
                        mDownloadEntrySize = fota_bin.entries[(int) i].size;
                        mDownloadEntrySending = 0;

                        mCheckFragment=0;
                        Log.d(TAG, "fota_download_control>> Ready to Download EntryID = "+mDownloadEntryID+" EntryPos = "+mDownloadEntryPos+" EntrySize = "+mDownloadEntrySize);
                        fota_Download(false, mDownloadEntrySending);
                        break;
                    }
                }
                // The loop reaches entryCount only when no entry matched, because a match breaks
                // out early.
                if(i == fota_bin.entryCount)
                {
                    Log.e(TAG, "fota_download_control>> Invalid Entry ID = "+mDownloadEntryID);
                }
                break;
            case 0x02:		// SPP_SUBID_FOTA_SID_SEND_PAUSE
                // Pause and resume are only logged; no transfer state changes.
                Log.d(TAG, "fota_download_control>> Pause Download ");
                break;
            case 0x03:		// SPP_SUBID_FOTA_SID_SEND_RESUME
                Log.d(TAG, "fota_download_control>> Resume Dwonload ");
                break;
        }
    }

    /**
     * Builds a new SppDataTransfer and FotaBinaryStruct on each call and parses the file. The
     * shared running flag is set only when the session-open frame is written; on a parse failure
     * the method returns with the flag untouched.
     */
    public void DownloadStart(File FilePath, SppConnecter connector) {
        Log.d(TAG, "DownloadStart");
        /////////////////////// Initialize ///////////////////////////////
        mFile = FilePath;
        mSppConnector = connector;
        mSppDataTransfer = new SppDataTransfer(mSppConnector);
        fota_bin = new FotaBinaryStruct();

        ////////////// Open File ///////////////////////
        try {

            if (fota_bin.open(mFile)==false)
            {
                Log.d(TAG, "FOTA File Open fail : "+mFile.getPath() );
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "FOTA File Open fail : "+mFile.getPath() );
            return;
        }

        ////////////////////Transfer Header///////////
        if(OpenSession())
        {
            Util.setFOTAProcessIsRunning(true);
        } else {
            Log.e(TAG, "OpenSession fail");
        }
    }

    public boolean OpenSession(){
        // Frame length is 8 plus 9 per entry: 0xFE, flag 0x00, one length byte, id 0xB0, the entry
        // count, 9 bytes per entry, two CRC bytes and a closing 0xEE. Example: 2 entries give 26
        // bytes.
        byte[] data = new byte[8+9* (int) fota_bin.entryCount];
        long ChkSum = 0;
        int idx = 0;
        Log.d(TAG,"OpenSession");
        mDownloadSending = 0;
        //Header
        data[0] =	(byte)0xFE;
        data[1] =	0x00;
        // Length counts the id, the count, the entries and the CRC: 1 + 1 + 9n + 2 = 9n + 4, so 22
        // for two entries. It is a single byte because the flag is 0x00.
        data[2] = 	(byte)(fota_bin.entryCount*9+4);
        data[3] = 	(byte)0xB0;
        data[4] = 	(byte)fota_bin.entryCount;
        idx = 5;
        for(long i=0;i < fota_bin.entryCount;i++)
        {
            // Each entry is its id followed by its size and its crc32, both written low byte
            // first.
            data[idx++] =	(byte)(fota_bin.entries[(int) i].entryId);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].size>>0);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].size>>8);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].size>>16);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].size>>24);

            data[idx++] =	(byte)(fota_bin.entries[(int) i].crc32>>0);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].crc32>>8);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].crc32>>16);
            data[idx++] =	(byte)(fota_bin.entries[(int) i].crc32>>24);
        }
        // ChkSum stays 0 here; makeData overwrites these two bytes with the CRC.
        data[idx++] =	(byte)(ChkSum >> 0);
        data[idx++] =	(byte)(ChkSum >> 8);
        data[idx++] =	(byte)0xEE;
        // The -80 wait is armed before the write, and only the session-open reply removes it. With
        // no such reply within 20 s, the handler's -80 case fails the transfer.
        mFotaTimer.start(-80, FOTA_NO_RESPONSE_TIMEOUT);
        if(makeData(data, idx))
        {
            Log.d(TAG,"OpenSession Success");
            return true;
        }
        return false;
    }

    /**
     * With ResFrag false, the fragment is sent from mDownloadEntrySending as it stands, which is 0
     * after a ready message. With ResFrag true, the next position is the acknowledged offset plus
     * the MTU, capped at the entry size.
     */
    public boolean fota_Download(boolean ResFrag, long Resoffset){
        if(mFile.exists()==false)
        {
            return false;
        }
        int DataSize = 0;
        ///////////// Check MTU size //////////////////////////////////
        if(ResFrag && (Resoffset < 0 || Resoffset > mDownloadEntrySize))
        {
            Log.e(TAG, "fota_Download>> Invalid offset = " + Resoffset);
            return false;
        }
        // Example: entry size 1000, MTU 400 and an ack at offset 400 give a next offset of 800.
        // Since 800 + 400 is not below 1000, the fragment carries 200 bytes and is the last.
        if(ResFrag){
            if((Resoffset + mDownloadMTUSize) < mDownloadEntrySize)
            {
                mDownloadEntrySending = (Resoffset+mDownloadMTUSize);
            }else {
                mDownloadEntrySending = mDownloadEntrySize;
            }
        }
        // A fragment is last when the remaining bytes do not exceed the MTU. An exact fit (offset
        // 600, MTU 400, size 1000) is still last, with 400 bytes.
        if((mDownloadEntrySending + mDownloadMTUSize ) < mDownloadEntrySize) {
            DataSize = mDownloadMTUSize;
            isLastFragment = false;
        }
        else {
            DataSize = (int)(mDownloadEntrySize - mDownloadEntrySending);
            isLastFragment = true;
        }

        //Payload
        byte[] data;
        int idx = 0;

        //payload length = msg id(1) + offset(4) + data + crc(2)
        if(DataSize + 1 + 4 + 2 > 255) {
            // The two-byte length form adds one header byte, giving DataSize + 12 instead of
            // DataSize + 11. Example: 400 data bytes give a length of 407, which is above 255, so
            // the array holds 412 bytes.
            data = new byte[DataSize+(1+1+2+1+4+2+1)];
        } else {
            data = new byte[DataSize+(1+1+1+1+4+2+1)];
        }

        //STEP 1: Header
        data[idx++] =	(byte)0xFE;
        if(DataSize + 1 + 4 + 2 > 255) {
            // makeData checks bit 0x10 of this flag to start the CRC after a four-byte header. The
            // length is stored low byte first, so 407 becomes 0x97, 0x01.
            data[idx++] =	(byte)0x12; // flag 0x10: two-byte length field
            data[idx++] = 	(byte)((1+4+DataSize+2)&0xFF); 	// SIZE (2byte)
            data[idx++] = 	(byte)((1+4+DataSize+2)>>8&0xFF);
        } else {
            data[idx++] =	(byte)0x02; // one-byte length field
            data[idx++] = 	(byte)((1+4+DataSize+2)&0xFF); 	// SIZE (1byte)
        }

        //STEP 2: OTHERDATA
        data[idx++] =	(byte)0xB2;

        byte[] array;
        // The accessory receives the fragment's offset within the entry, not its offset within the
        // file.
        array = byteUtil.intToBytebuffer((int)mDownloadEntrySending);
        for (int i = 0; i < array.length; i++) {
            data[idx++] = array[i];
        }

        if(!isLastFragment){
            // mark fragment as not last
            data[idx - 1] = (byte) (data[idx - 1] | 0x80);
        }

        //STEP 3: DATA
        int max_retry = 5;
        // Each attempt opens the file afresh and reads DataSize bytes at the entry position plus
        // the offset, placing them just after the header. Any exception retries, for at most five
        // attempts.
        while( 0< max_retry--){

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(mFile, "r");
                raf.seek(mDownloadEntryPos+mDownloadEntrySending);
                raf.read(data, idx, DataSize);
            } catch(Exception e) {
                Log.e(TAG, "RAF fail "+ max_retry);
                e.printStackTrace();
                continue;
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
        // The post-decrement leaves max_retry at -1 only when all five attempts failed; a success
        // on the fifth attempt breaks with 0. Message -78 then takes the handler's failure path.
        if (max_retry < 0) {
            mTimeOutHandler.sendEmptyMessage(-78);
            return false;
        }

        idx+=DataSize;
        mDownloadSending += DataSize;

        //STEP 4: Set End Code
        data[idx++] =	(byte) 0xCC;
        // The two 0xCC bytes are placeholders that makeData replaces with the CRC; 0xEE closes the
        // frame.
        data[idx++] =	(byte) 0xCC;
        data[idx++] =	(byte) 0xEE;

        // No per-step wait is armed for the last fragment.
        if(!isLastFragment){
            mFotaTimer.start(-78 , mDownloadEntrySending, FOTA_NO_RESPONSE_TIMEOUT);
        }
        // The cursor advances only after a successful write, so a failed write leaves it on the
        // same fragment.
        if(makeData(data, idx))
        {
            mCheckFragment = mDownloadEntrySending;
            Log.d(TAG, " WaitRes OK - Sending mCheckFragment : "+mCheckFragment);
            mDownloadEntrySending += DataSize;
            Log.d(TAG, " WaitRes OK - Sending add : "+mDownloadEntrySending);
            return true;
        }
        return false;
    }

    /**
     * Writes only when the connector's getState2 returns 3. crc16_ccitt runs from the first byte
     * after the header with L-3 as its bound, and the result is stored low byte first at L-3 and
     * L-2, just before the closing byte.
     */
    private boolean makeData(byte[] data, int L) {

        if(mSppConnector.getState2() != 3) {
            return false;
        }
        String temp ="";
        int OffSet = 0;
        int nCrc16 = 0;

        // The header is four bytes when flag bit 0x10 marks a two-byte length, otherwise three.
        // OpenSession uses flag 0x00, so its CRC starts at index 3, the message id.
        if((data[1]&0x10) == 0x10)
        {
            OffSet = 4;
        }
        else
        {
            OffSet = 3;
        }
        nCrc16 = crc16.crc16_ccitt(data, OffSet, L-3);
        data[L-3] = (byte) (nCrc16 >> 0 & 0x00FF);
        data[L-2] = (byte) (nCrc16 >> 8 & 0x00FF);

        //////////////////////////////////////////////////////////////////
        if(L > 12){
            temp = Integer.toHexString((data[0] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[1] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[2] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[3] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[4] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[5] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[6] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[7] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[8] & 0xFF) + 0x100).substring(1) + " ... ";
            temp += Integer.toHexString((data[L-4] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[L-3] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[L-2] & 0xFF) + 0x100).substring(1) + " ";
            temp += Integer.toHexString((data[L-1] & 0xFF) + 0x100).substring(1);
        } else {

            for(int i=0; i<data.length; i++)
            {
                temp += Integer.toHexString((data[i] & 0xFF)+0x100).substring(1)  + " ";
            }
        }
        Log.d(TAG, "++ SENT: "+ temp);
        SLog.writeFile("++ SENT: ",temp);

        // write sends the whole array rather than L bytes. Both callers fill their array exactly,
        // so L equals its length.
        if(L > 0) {
            return mSppConnector.write(data);
        } else {
            return false;
        }
    }


    /**
     * Type 0 messages are requests from the accessory and type 1 messages are responses to frames
     * sent from here; the message id then selects the handling.
     */
    public void handleSPPMessage(SppMessage sppMessage) {
        Log.d(TAG, "getMessageType : " + sppMessage.getMessageType() + "_0 = REQ, 1 = RES");
        Log.d(TAG, "getMessageID : " + Integer.toHexString(sppMessage.getMessageID() & 0xFF));

        if (sppMessage.getMessageType() == 0) {
            switch (sppMessage.getMessageID()) {
                case -79: // MSG_ID_FOTA_CONTROL
                    Log.d(TAG, "REQ : MSG_ID_FOTA_CONTROL");
                    fota_download_control(sppMessage.getPayload());
                    break;

                case -78: // MSG_ID_FOTA_DOWNLOAD_DATA
                    Log.d(TAG, "REQ : MSG_ID_FOTA_DOWNLOAD_DATA");
                    break;

                case -77: // MSG_ID_FOTA_UPDATED
                    Log.d(TAG, "REQ : MSG_ID_FOTA_UPDATED");

                    // The first payload byte is the update sub-type: 0 carries a progress
                    // percentage and 1 a session state change.
                    switch(sppMessage.getPayload()[0])
                    {
                        case 0: // UPDATE_CURRENT_DOWNLOADED_PERCENT
                            Log.d(TAG, "UPDATE_CURRENT_DOWNLOADED_PERCENT");

                            // Progress is ignored unless a transfer is running. A value of 100 is
                            // not broadcast here, because a successful session close sends its own
                            // 100 broadcast.
                            if(Util.getFOTAProcessIsRunning()) {
                                short percent = (short)sppMessage.getPayload()[1];
                                if (100 != percent) {
                                    FOTAMainManager.sendProgressBroadcast(percent, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING");
                                }
                                mCurFOTAProgress = percent;

                                Log.d(TAG, "[ACTION_FOTA_PROGRESS_COPYING] percent : " + percent + "%");
                            }
                            break;
                        case 1: // UPDATE_STATE_CHANGED
                            Log.d(TAG, "UPDATE_STATE_CHANGED");
                            // Acknowledges with a -77 response before acting on the new state.
                            byte[] data = new byte[2];
                            data[0] = 0x01;
                            data[1] = 0x00;
                            mSppDataTransfer.sendRspMessage((byte) -77, data);

                            switch(sppMessage.getPayload()[1])
                            {
                                case 0: // FOTA_SESSION_CLOSED
                                    Log.d(TAG, "FOTA_SESSION_CLOSED");
                                    // payload[2] is the close reason, and 0 means complete. The
                                    // success result is posted one second after the 100% broadcast
                                    // through a Handler on the current thread, while state is
                                    // reset at once.
                                    if(sppMessage.getPayload()[2] == 0x00) {

                                        Log.d(TAG, "fota_download_control>> close Download. download complete");
                                        FOTAMainManager.sendProgressBroadcast(100, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING");

                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable(){
                                            @Override
                                            public void run() {
                                                FOTAMainManager.sendProgressBroadcast(1/*FOTA_RESULT_SUCCESS*/, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                                            }
                                        },1000);
                                        initFOTAStatus();
                                    } else {
                                        Log.d(TAG, "fota_download_control>> close Download. download fail reason : " + sppMessage.getPayload()[2]);
                                        FOTAMainManager.sendProgressBroadcast(3/*FOTA_RESULT_FAIL*/, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                                        initFOTAStatus();
                                    }

                                    break;
                                // State 1 is handled like a failed close, with payload[2] logged
                                // as the reason.
                                case 1:
                                    Log.d(TAG, "fota_download_control>> close Download. download fail reason : " + sppMessage.getPayload()[2]);
                                    FOTAMainManager.sendProgressBroadcast(3/*FOTA_RESULT_FAIL*/, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                                    initFOTAStatus();
                                    break;
                            }
                            break;

                    }//end switch
                    break;
            } // end switch
        } // end if

        if (sppMessage.getMessageType() == 1) {
            switch (sppMessage.getMessageID()) {
                case -80: // MSG_ID_FOTA_OPEN
                    Log.d(TAG, "RES : MSG_ID_FOTA_SESSION");
                    // Session-open reply: payload[0] is the session state and payload[1] an error
                    // code that is only logged.
                    switch(sppMessage.getPayload()[0])
                    {
                        case 0:
                            Log.d(TAG, "FOTA_SEESSION_CLOSED");
                            break;
                        case 1:
                            Log.d(TAG, "SESSION_OPENING");
                            break;
                        case 2:
                            Log.d(TAG, "SESSION_OPENED_AND_PENDING");
                            break;
                        case 3:
                            Log.d(TAG, "SESSION_OPENED");
                                // Only state 3 stops the 20-second open wait. Other states leave
                                // it armed, so a reply that never reaches 3 ends in the -80
                                // failure path.
                                mFotaTimer.remove(-80);
                                if(mMainService != null)
                                {
                                    boolean status = mMainService.getCoupledDeviceStatus();
                                    Log.d(TAG, "getCoupledDeviceStatus : "+status);
                                    // When the service reports the coupled-device status as false,
                                    // the transfer is cancelled with a failure result, a -75
                                    // message to the accessory and a reset.
                                    if(!status)
                                    {
                                        FOTAMainManager fotaMgr = FOTAMainManager.getInstance();
                                        FOTAMainManager.sendProgressBroadcast(3, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                                        if(mSppDataTransfer != null) {
                                            mSppDataTransfer.send_SPP_Message((byte) -75);
                                        }
                                        initFOTAStatus();
                                    }
                                }
                            break;
                        case 4:
                            Log.d(TAG, "FOTA_SESSION_OPENED_AND_DOWNLOAD_COMPLETE");
                            break;
                        case 5:
                            Log.d(TAG, "FOTA_SESSION_CLOSING");
                            break;
                        case 6:
                            Log.d(TAG, "FOTA_SESSION_ABOARTING");
                            break;
                        case 7:
                            Log.d(TAG, "FOTA_SESSION_ABOARTING_AND_WAITING_WRITE_EVT");
                            break;

                    }
                    switch(sppMessage.getPayload()[1])
                    {
                        case 0: // FOTA_SESSION_ERROR_NONE
                            Log.d(TAG, "FOTA_SESSION_ERROR_NONE");
                            break;
                        default:
                            Log.d(TAG, "error_Code : " + sppMessage.getPayload()[1]);
                            break;
                    }
                    break;

                case -79: // MSG_ID_FOTA_CONTROL
                    Log.d(TAG, "RES : MSG_ID_FOTA_CONTROL");
                    break;

                case -78: // MSG_ID_FOTA_DOWNLOAD_DATA
                    Log.d(TAG, "RES : MSG_ID_FOTA_DOWNLOAD_DATA [isLastFragment : " + isLastFragment + "]");
                    Log.d(TAG, " CHECK : offset : ["+sppMessage.getFragmentOffset() +"]SEND:["+mCheckFragment+"]");
                    Log.d(TAG, " CHECK : "+(sppMessage.getFragmentOffset() == mCheckFragment));
                    // A positive ack stops the fragment wait and, unless the fragment just sent
                    // was the last, sends the next one from the acknowledged offset. A negative
                    // ack only logs and leaves the -78 wait armed.
                    if(sppMessage.getFragmentFlag() == true){
                        mFotaTimer.remove(-78);
                        if(!isLastFragment){

                            Log.d(TAG,"===========SEND FOTA DATA===========");
                            fota_Download(true, sppMessage.getFragmentOffset());
                        }
                    }else
                    {
                        Log.d(TAG,"===========FAIL DATA : NEED RETRANS===========");
                    }
                    break;

                case -77: // MSG_ID_FOTA_UPDATED
                    Log.d(TAG, "RES : MSG_ID_FOTA_UPDATED");
                    break;
            } // end switch
        } // end if
    }

}
