/*
 * Builds and parses framed binary messages made of a start byte, a header byte with frame-type,
 * fragment and request/response bits, a one- or two-byte length, a message ID, optional four
 * fragment bytes, parameters, a two-byte CRC from CRC16.crc16_ccitt and an end byte. Outgoing
 * messages come from the static create factories, which pick the frame type from the parameter
 * size, and encodeToByteBuffer then lays out the bytes in the message's own buffer. Incoming bytes
 * are wrapped with the array constructor or setByteBuffer and parsed by decodeToMessage, whose
 * frame type argument the caller can read from the header with checkFrameType. Both paths record
 * their outcome in the result and error code fields.
 */
package com.samsung.accessory.friday.spp;

import com.samsung.accessory.friday.utils.CRC16;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.fridaymgr.util.byteUtil;

import java.nio.charset.Charset;
import java.util.HashSet;

public class SppMessage {
    private static final String TAG = "Friday_SPPMessage";
    public static final byte spp_storage_status_req = (byte) 0xC0;
    public static final byte spp_storage_status_rsp = (byte) 0xC1;
    public static final byte spp_update_language_req = (byte) 0xBC;
    public static final byte spp_update_time_req = (byte) 0xBA;
    /**
     * Frame delimiters: decodeToMessage rejects a buffer whose first byte is not SOM or whose byte
     * after the CRC is not EOM, and encodeToByteBuffer writes both.
     */
    public static final byte SOM = (byte) 0xFE;
    public static final byte EOM = (byte) 0xEE;
    public static final byte MSG_SUCCESS = 0;
    /**
     * Width of the message ID field; the length field counts it together with the fragment bytes,
     * parameters and CRC.
     */
    public static final int COMMAND_LENGTH = 1;
    public static final byte ID_SPP_ROLE_STATE = (byte) 0xC4; /* SPP Role State Indication */
    public static final byte ID_MOBILE_MUSIC_CONTROL_IND = (byte) 0xC3;
    public static final byte ID_MOBILE_MUSIC_CONTROL = (byte) 0xC2;
    /**
     * Values of mResultCode; the error codes below go in mErrorCode, where NONE goes with SUCCESS.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    /**
     * Counted twice in the encoded size, once for SOM and once for EOM.
     */
    public static final int SOM_EOM_LENGTH = 1;

    public static final byte MSG_ID_TOUCH_UPDATED = (byte) 0x91;
    public static final byte MSG_ID_SPP_ROLE_STATE = (byte) 0x73;

    /**
     * Index of the message ID in a simple frame, past SOM, header and a one-byte length;
     * decodeToMessage starts reading the body here.
     */
    public static final int INDEX_SINGLE_LENGTH = 3;
    /**
     * CRC width; it is part of the length field's value, so a frame's length is never below ID
     * plus CRC.
     */
    public static final int PAYLOAD_CRC_LENGTH = 2;

    // Define error code
    public static final int NONE = 3;
    public static final int ERROR_BAD_STATE = 4;
    /**
     * The only error code decodeToMessage sets; bad SOM, length, CRC and EOM all map to it.
     */
    public static final int ERROR_BAD_FORMAT = 5;
    public static final int ERROR_BAD_REQUEST = 6;

    public static final byte MGR_MSG_ID_BATTERY_TYPE = (byte) 0x94;

    public static final byte spp_voice_noti_status_req = (byte) 0xB1;
    public static final byte spp_voice_noti_stop_req = (byte) 0xB2;

    public static final byte spp_usage_report_req = (byte) 0x69;
    public static final byte spp_usage_report_res = (byte) 0x6A;

    public static final byte MSG_REQ = 0;
    public static final byte MSG_SIMPLE = 0;
    public static final byte MSG_FAIL = 1;
    public static final byte MSG_FRAGMENT = 2;
    public static final byte MSG_EXTENED = 16;
    public static final long MSG_FRAGEMNET = (byte) 0x80;

  /* Debug Mode SPP MESSAGES */

    public static final byte MSG_ID_SET_DEBUG_MODE          = (byte)0x20;
    public static final byte MSG_ID_DEBUG_MODE_LOG          = (byte) 0x21;
    public static final byte MSG_ID_DEBUG_ERROR             = (byte)0x22;
    public static final byte MSG_ID_DEBUG_GET_PE_RSSI       = (byte)0x23;
    public static final byte MSG_ID_DEBUG_GET_VERSION       = (byte)0x24;
    public static final byte MSG_ID_DEBUG_GET_ALL_DATA      = (byte)0x26;
    public static final byte MSG_ID_DEBUG_BUILD_INFO        = (byte)0x28;
    public static final byte MSG_ID_DEBUG_SERIAL_NUMBER     = (byte)0x29;

    public static final byte MSG_ID_GET_MODE                = (byte) 0x11;
    public static final byte MSG_ID_HIDDEN_CMD_MODE         = (byte) 0x12;

    public static final byte MSG_ID_HIDDEN_CMD_DATA         = (byte) 0x13;
    public static final byte MSG_ID_SET_MODE_CHANGE         = (byte) 0x10;
    /* SPP Mgr Info for Debug Mode */
    public static final byte MSG_ID_MANAGER_INFO                = (byte) 0x88; /* Request Manager Info for debug mode */
    public static final byte spp_debugmode_bt_rssi_status       = (byte) 0x62;
    public static final byte spp_debugmode_version              = (byte) 0x63;
    public static final byte spp_triathlon_status_res           = (byte) 0xB3;
    public static final byte MSG_ID_CONNECTION_UPDATED          = (byte) 0x62;

    // logging SPP Messages
    public static final byte MSG_ID_LOG_COREDUMP_COMMIT_SUICIDE = (byte) 0x30;
    public static final byte MSG_ID_LOG_COREDUMP_DATA_SIZE      = (byte) 0x31;
    public static final byte MSG_ID_LOG_COREDUMP_DATA           = (byte) 0x32;
    public static final byte MSG_ID_LOG_COREDUMP_COMPLETE       = (byte) 0x33;
    public static final byte MSG_ID_LOG_TRACE_START             = (byte) 0x34;
    public static final byte MSG_ID_LOG_TRACE_DATA              = (byte) 0x35;
    public static final byte MSG_ID_LOG_TRACE_COMPLETE          = (byte) 0x36;
    public static final byte MSG_ID_LOG_TRACE_ROLE_SWITCH       = (byte) 0x37;
    public static final byte MSG_ID_LOG_COREDUMP_DATA_DONE      = (byte) 0x38;
    public static final byte MSG_ID_LOG_TRACE_DATA_DONE         = (byte) 0x39;
    public static final byte MSG_ID_LOG_SESSION_OPEN            = (byte) 0x3A;
    public static final byte MSG_ID_LOG_SESSION_CLOSE           = (byte) 0x3B;
    public static final byte MSG_ID_MAIN_CHANGE                 = (byte) 0x70;

    // FRAGMENT
    public static final int EXTENDED_FRAME_TYPE = 1;
    /**
     * These values match bit 4 of the header byte, as read by checkFrameType and written by
     * encodeToByteBuffer.
     */
    public static final int SIMPLE_FRAME_TYPE = 0;

    public static final byte MSG_ID_STATUS_UPDATED = (byte) 0x60;
    public static final byte MSG_ID_EXTENDED_STATUS_UPDATED = (byte) 0x61;

    /**
     * Size of the fragment block after the ID: the offset comes from all four bytes with bit 7 of
     * the fourth cleared, and that bit is set while more fragments follow.
     */
    public static final int FRAGMENT_LENGTH = 4;
    public static final int INDEX_MESSAGE_ID = 2;
    public static final int INDEX_PARAMETER_LENGTH = 3;
    public static final int INDEX_PARAMETER_DATA = 4;
    public static final int INDEX_HEADER_FRAME_TYPE = 4; // frame type
    public static final int INDEX_HEADER_FRAGMENT = 1; // R&C&U&MsgType (frame type setting + MsgType)

    /**
     * Position of the header byte whose bits 4, 1 and 0 give frame type, fragment flag and
     * request/response.
     */
    public static final int INDEX_HEADER = 1;
    public static final int INDEX_LAST_FRAGMENT = 7;

    /**
     * checkMsgType returns one of these from header bit 0.
     */
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_RESPONSE = 1;

    /**
     * Evaluates to 4, the message ID position in an extended frame, past SOM, header and the
     * two-byte length.
     */
    public static final int INDEX_EXTENDED_LENGTH = INDEX_HEADER + 3;
    /**
     * Evaluates to 2; both frame types start their length field here.
     */
    public static final int INDEX_PAYLOAD_LENGTH = INDEX_HEADER + 1;
    public static final int MSG_TYPE_REQ = 0;
    public static final int MSG_TYPE_RES = 1;
    public static final byte MSG_ID_SET_AMBIENT_MODE			= (byte)0x80;
    public static final byte MSG_ID_AMBIENT_MODE_UPDATED		= (byte)0x81;
    public static final byte MSG_ID_SET_A2DP_VOL			    = (byte)0x82;
    public static final byte MSG_ID_A2DP_VOLUME_UPDATED			= (byte)0x83;
    public static final byte MSG_ID_AMBIENT_VOLUME				= (byte)0x84;
    public static final byte MSG_ID_AMBIENT_VOICE_FOCUS			= (byte)0x85;
    public static final byte MSG_ID_SET_VOICE_CMD			    = (byte)0xC1;
    public static final byte MSG_ID_UPDATE_VOICE_CMD			= (byte)0xC0;
    public static final byte MSG_ID_GAME_MODE			        = (byte)0x87;
    public static final byte MSG_ID_EQUALIZER			        = (byte)0x86;
    public static final byte MSG_ID_SET_SEAMLESS_CONNECTION     = (byte)0xAF;
    public static final byte MSG_ID_VOICE_NOTI_STATUS			= (byte)0xA4;
    public static final byte MSG_ID_VOICE_NOTI_STOP			    = (byte)0xA5;
    public static final byte MSG_ID_UPDATE_TIME			        = (byte)0xA7;

    public static final byte MSG_ID_MUTE_EARBUD			        = (byte)0xA2;
    public static final byte MSG_ID_MUTE_EARBUD_STATUS_UPDATED	= (byte)0xA3;
    public static final byte MSG_ID_NOTIFICATION_INFO			= (byte)0xA6;

    public static final byte MSG_ID_SET_TOUCHPAD_OPTION         = (byte)0x92;
    public static final byte MSG_ID_SET_TOUCHPAD_OTHER_OPTION   = (byte)0x93;
    public static final byte MSG_ID_LOCK_TOUCHPAD			    = (byte)0x90;
    public static final byte MSG_ID_AMBIENT_WEARING_STATUS_UPDATED = (byte)0x89;



    public static final byte MSG_ID_RESET = (byte)0x50;
    public static final byte MSG_ID_RESP = (byte)0x51;

    public static final byte MSG_ID_FOTA_SESSION = (byte)0xB0;
    public static final byte MSG_ID_FOTA_CONTROL = (byte)0xB1;
    public static final byte MSG_ID_FOTA_DOWNLOAD_DATA = (byte)0xB2;
    public static final byte MSG_ID_FOTA_UPDATED = (byte)0xB3;
    public static final byte MSG_ID_FOTA_ABORT = (byte)0xB5;
    public static final byte MSG_ID_FOTA_DEVICE_INFO_SW_VERSION = (byte)0xB4;

    public static final byte MSG_ID_SELF_TEST = (byte)0xAB;

    public static final byte MSG_ID_PROFILE_CONTROL = (byte)0x71;
    public static final byte MSG_ID_USAGE_REPORT = (byte) 0x40;

    public static final byte MSG_ID_FIND_MY_EARBUDS_START   = (byte)0xA0;
    public static final byte MSG_ID_FIND_MY_EARBUDS_STOP    = (byte)0xA1;
    public static final byte MSG_ID_START_VOICE_RECORD      = (byte)0xA8;

    private static final HashSet<Byte> EXTENDED_REQUEST_MSG_ID_SET = new HashSet<>();
    private static final HashSet<Byte> EXTENDED_RESPONSE_MSG_ID_SET = new HashSet<>();

    /**
     * Raw frame: input to decodeToMessage and output of encodeToByteBuffer; decoding may swap it
     * for a trimmed copy and clear drops it.
     */
    private byte[] mByteBuffer;
    /**
     * Count of valid bytes in mByteBuffer, which for input can be fewer than the array holds;
     * decodeToMessage checks frame size against this, not the array length.
     */
    private int mByteBuffer_len;
    /**
     * Set to FAIL with mErrorCode ERROR_BAD_FORMAT on any decode failure and back to SUCCESS/NONE
     * on success or after encoding.
     */
    private int mResultCode;
    private int mErrorCode;
    private int mFlagFirst;

    private int mPayloadLength;
    private int mMsgType;
    /**
     * True when header bit 1 is set; then four fragment bytes sit between ID and parameters.
     */
    private boolean mUsedFragment;
    private int mFragmentOffset;
    /**
     * True for the final fragment; encoding sets bit 7 of the fourth fragment byte only when this
     * is false.
     */
    private boolean mLastFragment;
    /**
     * Chooses a one-byte or two-byte length field and the value of header bit 4 when encoding.
     */
    private int mFrameType;
    /**
     * Width of the length field in bytes (1 or 2); encodeToByteBuffer adds it to the frame size
     * and to index 2 to place the ID.
     */
    private int mExtenedFrameType;

    private int mMessageType;
    private int mMessageIndex;
    private byte mMessageID;
    /**
     * encodeToByteBuffer copies this many bytes from mParameters, so the two must agree; zero
     * length with null parameters is accepted because the copy is skipped.
     */
    private int mParameterLen;
    private byte[] mParameters;

    private boolean mUnicodeString = false;
    /**
     * Scratch arrays overwritten on each decode call to hold the extended length bytes and the
     * masked fragment bytes.
     */
    byte[] mExtParamLengthByte = new byte[2];
    byte[] mFragmentBytes = new byte[4];

    /**
     * Used for outgoing messages; fields are filled by the factories before encoding.
     */
    public SppMessage() {
        mResultCode = SUCCESS;
        mErrorCode = NONE;
    }

    /**
     * Used for incoming frames; the array is kept by reference and len may be smaller than its
     * size, so bytes past len are ignored.
     */
    public SppMessage(byte[] byteBuffer, int len) {
        mByteBuffer = byteBuffer;
        mByteBuffer_len = len;

        mResultCode = SUCCESS;
        mErrorCode = NONE;
    }

    /**
     * Drops both arrays; lengths and other fields keep their values.
     */
    public void clear () {
        mParameters = null;
        mByteBuffer = null;
    }

    public void setMessageType (int value) {
        mMessageType = value;
    }

    public void setMessageIndex (int value) {
        mMessageIndex = value;
    }
    public void setMessageID (byte value) {
        mMessageID = value;
    }

    /**
     * len should equal params.length, since encoding copies len bytes from params.
     */
    public void setParameters (int len, byte[] params) {
        mParameterLen = len;
        mParameters = params;
    }

    public void setFragmentOffset(int value) {
        mFragmentOffset = value;
    }

    public void setFragmentFlag(boolean value) {
        mLastFragment = value;
    }

    public void setUsedFragment(boolean value) {
        mUsedFragment = value;
    }

    public int getFlagField() {
        return mFlagFirst;
    }

    public void setFlagField(int value) {
        mFlagFirst = value;
    }

    public void setPayloadLength(int value) {
        mPayloadLength = value;
    }

    public void setFrameType(int value) {
        mFrameType = value;
    }

    public void setExtendedFrameType(int value) {
        mExtenedFrameType = value;
    }

    public int getParametersLen () {
        return mParameterLen;
    }

    public byte[] getPayload () {
        return mParameters;
    }


    public int getMessageType () {
        return mMessageType;
    }

    public int getMessageIndex () {
        return mMessageIndex;
    }

    public byte getMessageID () {
        return mMessageID;
    }

    public byte[] getByteBuffer () {
        return mByteBuffer;
    }

    public void setByteBuffer (byte[] buffer, int len) {
        mByteBuffer = buffer;
        mByteBuffer_len = len;
    }

    public int getFragmentOffset() {
        return mFragmentOffset;
    }

    public boolean getFragmentFlag() {
        return mLastFragment;
    }

    public boolean getUsedFragment() {
        return mUsedFragment;
    }

    public int getPayloadLength () {
        return mPayloadLength;
    }

    public int setFrameType() {
        return mFrameType;
    }

    /**
     * Parameters up to 250 bytes get a one-byte length; for example 250 stays simple while 251
     * switches to extended with a two-byte length. Null parameters leave the length at 0, so the
     * frame carries only ID and CRC.
     */
    public static SppMessage createReqMessage (byte commandId, byte[] parameters) {
        SppMessage msg = new SppMessage();

        // the extended frame type holds the size of the length field in bytes
        if ((parameters != null) && (parameters.length > 250)) {
            msg.setExtendedFrameType(2);
            msg.setFrameType(EXTENDED_FRAME_TYPE);
        } else {
            msg.setExtendedFrameType(1);
            msg.setFrameType(SIMPLE_FRAME_TYPE);
        }

        msg.setUsedFragment(false);
        msg.setMessageType(MSG_TYPE_REQ);
        msg.setMessageID(commandId);

        if (parameters != null) {
            int len = parameters.length;

            msg.setParameters(len, parameters);
        }

        SLog.d(TAG,"msg_id :" + String.format("%4x", commandId));

        return msg;
    }

    public static SppMessage createReqMessage (byte commandId, String parameters) {
        // The byte-array factory sees the array returned by the encoder, so its 250-byte threshold
        // applies to that array's length.
        byte[] bufferForPayload = Charset.forName("UTF-16LE").encode(parameters).array();
        SppMessage msg = createReqMessage(commandId,bufferForPayload);
        msg.mUnicodeString = true;
        return msg;
    }

    /**
     * Same as createReqMessage but with MSG_TYPE_RES, so encoding sets header bit 0; it does not
     * log the ID.
     */
    public static SppMessage createRspMessage (byte commandId, byte[] parameters) {
        SppMessage msg = new SppMessage();

        // the extended frame type holds the size of the length field in bytes
        if ((parameters != null) && (parameters.length > 250)) {
            msg.setExtendedFrameType(2);
            msg.setFrameType(EXTENDED_FRAME_TYPE);
        } else {
            msg.setExtendedFrameType(1);
            msg.setFrameType(SIMPLE_FRAME_TYPE);
        }

        msg.setUsedFragment(false);
        msg.setMessageType(MSG_TYPE_RES);
        msg.setMessageID(commandId);

        if (parameters != null) {
            int len = parameters.length;

            msg.setParameters(len, parameters);
        }

        return msg;
    }

    /**
     * Parses mByteBuffer into message type, ID, fragment data and parameters, returning true only
     * when SOM, length, CRC and EOM all check; each failure sets FAIL/ERROR_BAD_FORMAT and returns
     * false, leaving fields already set in place. frameType picks the length width, so it should
     * agree with header bit 4; a null buffer throws NullPointerException and one shorter than the
     * header indices throws ArrayIndexOutOfBoundsException.
     */
    public boolean decodeToMessage (int frameType) {
        /**********************<SPP MESSAGE>*************************************************/
        /* byte[0]     : SOM (0xFE)                                                          */
        /* byte[1]     : (frameType << 4) | (fragmentFlag << 1) | (msgType(req/res))        */
        /*                  b4      -> frameType (0->simple, 1->extended)                   */
        /*                  b1      -> 1->fragment,  0-> no fragment                        */
        /*                  b0      -> 1-> response, 0-> request                            */
        /* byte[2]     : (payload length) in simple message                                  */
        /*               byte[2] & byte[3] : (payload length) in extended message            */
        /* then        : message ID, 4 fragment bytes (if fragmented), parameters,          */
        /*               CRC (2 bytes), EOM                                                  */
        /**************************************************************************************/
        if (mByteBuffer[0] != SOM) {
            mResultCode = FAIL;
            mErrorCode = ERROR_BAD_FORMAT;

            SLog.d(TAG, "++ decodeToMessage() - invalid SOM ++");

            return false;
        }
        int parameter_len = 0;
        int currentIndex = 0;
        int fragment = 0;

        if (frameType == SIMPLE_FRAME_TYPE) {
            // Masking reads the length as unsigned, e.g. byte 0xC8 gives 200, not -56.
            parameter_len = ((int) mByteBuffer[INDEX_PAYLOAD_LENGTH]) & 0xff;
            currentIndex = INDEX_SINGLE_LENGTH;
        } else if (frameType == EXTENDED_FRAME_TYPE) {
            // Copies both length bytes into scratch space; byteUtil decides their byte order.
            mExtParamLengthByte[0] = mByteBuffer[INDEX_PAYLOAD_LENGTH];
            mExtParamLengthByte[1] = mByteBuffer[INDEX_PAYLOAD_LENGTH + 1];

            parameter_len = byteUtil.byteBufferToShort(mExtParamLengthByte);
            // currentIndex now points at the message ID, 3 for simple frames and 4 for extended
            // ones.
            currentIndex = INDEX_EXTENDED_LENGTH;
        }

        // The length must cover at least ID and CRC, plus four fragment bytes when header bit 1 is
        // set: 3 unfragmented, 7 fragmented.
        int minParameterLen = COMMAND_LENGTH + PAYLOAD_CRC_LENGTH
                + (isFragment(mByteBuffer[INDEX_HEADER]) ? FRAGMENT_LENGTH : 0);

        // The second test makes sure EOM falls inside the valid bytes; e.g. a simple frame with
        // length 5 and ID at 3 needs at least 9 bytes.
        if (parameter_len < minParameterLen || (currentIndex + parameter_len + 1) > mByteBuffer_len) {
            mResultCode = FAIL;
            mErrorCode = ERROR_BAD_FORMAT;

            SLog.d(TAG, "++ decodeToMessage() - bad length ++");

            return false;
        }

        setMessageType(checkMsgType(mByteBuffer[INDEX_HEADER]));
        if (isFragment(mByteBuffer[INDEX_HEADER])) {
            setUsedFragment(true);
            fragment = FRAGMENT_LENGTH;

            // Fragment bytes follow the ID directly.
            int fragmentIndex = currentIndex + COMMAND_LENGTH;
            int lastFragmentIndex = fragmentIndex + FRAGMENT_LENGTH - 1;

            // isLastFragment reads bit 7 of the fourth fragment byte, which is clear on the final
            // fragment.
            setFragmentFlag(isLastFragment(mByteBuffer[lastFragmentIndex]));

            mFragmentBytes[0] = mByteBuffer[fragmentIndex];
            mFragmentBytes[1] = mByteBuffer[fragmentIndex + 1];
            mFragmentBytes[2] = mByteBuffer[fragmentIndex + 2];
            // the top bit of the last fragment byte is the last-fragment flag
            mFragmentBytes[3] = (byte) (mByteBuffer[lastFragmentIndex] & 0x7f);

            int fragmentOffset =byteUtil.byteBufferToInt(mFragmentBytes);

            setFragmentOffset(fragmentOffset);
        } else {
            setUsedFragment(false);
        }

        setMessageID(mByteBuffer[currentIndex]);

        // Index of EOM, because the length runs from the ID through the CRC; e.g. 3 + 5 = 8.
        int pointer_end = currentIndex + parameter_len;

        if (mByteBuffer_len != (pointer_end + 1)) {
            if ((pointer_end+1) < mByteBuffer_len) {
                // Extra trailing bytes are cut off, so afterwards mByteBuffer holds exactly one
                // frame; e.g. 12 valid bytes with a 9-byte frame keep the first 9.
                byte[] byteBuffer = new byte[pointer_end + 1]; // 1 = length of EOM.

                System.arraycopy(mByteBuffer, 0, byteBuffer, 0, byteBuffer.length);
                mByteBuffer = byteBuffer;
                mByteBuffer_len = pointer_end + 1;
            } else {
                mResultCode = FAIL;
                mErrorCode = ERROR_BAD_FORMAT;

                SLog.d(TAG, "++ decodeToMessage() - bad length ++");

                return false;
            }
        }

        /*************************
         * The CRC is checked over ID, fragment bytes and parameters,
         * followed by the two CRC bytes in swapped order; a valid
         * payload gives 0.
         *************************/
        byte[] crcBuffer = new byte[parameter_len];

        // Copies ID, fragment bytes and parameters, i.e. the length minus the two CRC bytes.
        System.arraycopy(mByteBuffer, currentIndex, crcBuffer, 0, parameter_len - PAYLOAD_CRC_LENGTH);
        // encodeToByteBuffer stores the CRC low byte first, so the byte before EOM is the high
        // byte; appending high then low puts the CRC after the data in high-first order.
        crcBuffer[crcBuffer.length - 2] = mByteBuffer[pointer_end - 1];
        crcBuffer[crcBuffer.length - 1] = mByteBuffer[pointer_end - 2];

        int crc = CRC16.crc16_ccitt(crcBuffer, crcBuffer.length);

        if (crc != 0) {
            mResultCode = FAIL;
            mErrorCode = ERROR_BAD_FORMAT;

            SLog.d(TAG, "++ decodeToMessage() - invalid CRC ++");

            return false;
        }

        // Parameters are what remains after ID, fragment bytes and CRC; e.g. length 5 unfragmented
        // gives 2, and length 11 fragmented gives 4.
        byte[] parameters = new byte[crcBuffer.length - COMMAND_LENGTH - fragment - PAYLOAD_CRC_LENGTH];

        // Skips the ID and any fragment bytes to reach the first parameter.
        System.arraycopy(mByteBuffer, currentIndex + COMMAND_LENGTH + fragment, parameters, 0, parameters.length);
        setParameters(parameters.length, parameters);

        // Both sides promote from signed bytes, so EOM compares equal; parameters are already
        // stored when this check fails.
        int end = mByteBuffer[pointer_end];

        if (end != EOM) {
            mResultCode = FAIL;
            mErrorCode = ERROR_BAD_FORMAT;

            SLog.d(TAG, "++ decodeToMessage() - invalid EOM ++");

            return false;
        } else {
            mResultCode = SUCCESS;
            mErrorCode = NONE;

            return true;
        }
    }

    /**
     * Builds a fresh mByteBuffer from the message fields set by the factories and setters,
     * replacing any previous buffer, and always ends with SUCCESS/NONE.
     */
    public void encodeToByteBuffer () {
        int fragment = 0;
        int index = 0;

        if (mUsedFragment) {
            fragment = FRAGMENT_LENGTH;
            // index becomes header bit 1, the fragment flag.
            index = 1;
        }
        // SOM, header byte, length field, ID, fragment bytes, parameters, CRC, EOM
        mByteBuffer_len = SOM_EOM_LENGTH + 1 + mExtenedFrameType + COMMAND_LENGTH + fragment + mParameterLen + PAYLOAD_CRC_LENGTH + SOM_EOM_LENGTH;
        mByteBuffer = new byte[mByteBuffer_len];
        mByteBuffer[0] = SOM;
        int frameTypeBit = 0;
        if (mFrameType == SIMPLE_FRAME_TYPE) {
            // Same value as the length field: ID, fragment bytes, parameters and CRC, e.g. 1 + 0 +
            // 2 + 2 = 5.
            mByteBuffer[INDEX_PAYLOAD_LENGTH] = (byte) (COMMAND_LENGTH + fragment + mParameterLen + PAYLOAD_CRC_LENGTH);
            frameTypeBit = 0;

        } else if (mFrameType == EXTENDED_FRAME_TYPE) {
            byte[] num = byteUtil.intToBytes(COMMAND_LENGTH + fragment + mParameterLen + PAYLOAD_CRC_LENGTH);
            // Only the first two bytes of intToBytes' output go into the length field.
            System.arraycopy(num, 0, mByteBuffer, INDEX_PAYLOAD_LENGTH, 2);
            frameTypeBit = 1;
        }
        // E.g. extended, fragmented response: 0x10 | 0x02 | 0x01 = 0x13.
        mByteBuffer[1] = (byte) ((frameTypeBit << 4) | (index << 1) | (mMessageType & 0x01));

        // The ID follows the length field: index 3 for a one-byte length, 4 for two bytes.
        int commandIdAddr = mExtenedFrameType + INDEX_PAYLOAD_LENGTH;
        mByteBuffer[commandIdAddr] = mMessageID;

        // Fragment bytes follow the ID; the top bit of the fourth byte is set when more fragments
        // follow.
        if (mUsedFragment) {
            System.arraycopy(byteUtil.intToBytes(mFragmentOffset), 0, mByteBuffer, commandIdAddr + COMMAND_LENGTH, FRAGMENT_LENGTH);
            if (!mLastFragment) {
                // Bit 7 of the fourth fragment byte marks that more fragments follow, which is the
                // inverse of mLastFragment.
                mByteBuffer[commandIdAddr + COMMAND_LENGTH + FRAGMENT_LENGTH - 1] |= (byte) 0x80;
            }
        }

        // Skipping the copy for zero length lets a message without parameters have null
        // mParameters.
        if (mParameterLen > 0) {
            System.arraycopy(mParameters, 0, mByteBuffer, commandIdAddr + COMMAND_LENGTH + fragment, mParameterLen);
        }

        // The CRC covers only ID, fragment bytes and parameters, not SOM, header or length.
        byte[] crcBuffer = new byte[COMMAND_LENGTH + fragment + mParameterLen];
        System.arraycopy(mByteBuffer, commandIdAddr, crcBuffer, 0, COMMAND_LENGTH + fragment + mParameterLen);
        int crc = CRC16.crc16_ccitt(crcBuffer, crcBuffer.length);

        int crcAddr = commandIdAddr + COMMAND_LENGTH + fragment + mParameterLen;
        // Low byte first; decodeToMessage reverses the two bytes before its zero check.
        mByteBuffer[crcAddr] = (byte) (crc & 0xff);
        mByteBuffer[crcAddr + 1] = (byte) ((crc >> 8) & 0xff);

        int firstCRC = mByteBuffer[crcAddr];
        crc = mByteBuffer[crcAddr + 1];
        int endAddr = crcAddr + PAYLOAD_CRC_LENGTH;

        // EOM goes right after the two CRC bytes, the last index of the buffer.
        mByteBuffer[endAddr] = EOM;
        mResultCode = SUCCESS;
        mErrorCode = NONE;

        return;
    }

    public int getResultCode () {
        return mResultCode;
    }

    public int getErrorCode () {
        return mErrorCode;
    }

    static public int getMessageIndexCount (byte commandId) {
        synchronized(SppMessage.class) {
            return 0;
        }
    }

    static public int checkFrameType(byte type) {
        // Reads header bit 4; any other bits are ignored.
        if ((type & 0x10) >> 4 == SIMPLE_FRAME_TYPE) {
            return SIMPLE_FRAME_TYPE;
        } else {
            return EXTENDED_FRAME_TYPE;
        }
    }

    /**
     * Header bit 0: 0 for request, 1 for response.
     */
    static public int checkMsgType(byte type) {
        return type & 0x01;
    }

    /**
     * Tests the same header bit 4 as checkFrameType, as a boolean.
     */
    static public boolean isExtendedMsg(byte type) {
        if ((type & 0x10) >> 4 == EXTENDED_FRAME_TYPE) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Header bit 1 marks a frame that carries four fragment bytes after the ID.
     */
    static public boolean isFragment(byte type) {
        boolean fragment = false;
        if ( ((type & 0x02) >> 1) != 0) {
            fragment = true;
        }
        return fragment;
    }

    /**
     * Applied to the fourth fragment byte, not the header: true when bit 7 is clear, e.g. 0x05
     * gives true and 0x85 gives false.
     */
    static public boolean isLastFragment(byte type) {
        return ((type & 0x80) >> 7) == 0;
    }
}
