package com.samsung.accessory.friday.spp;

import app.fota.SppConnecter;
import app.friday.TaskHolder;
import app.stub.DebugLog;

/**
 * Encodes SPP frames and writes them to the connector. This is TaskHolder kind 13 under its
 * readable name, so readable and decompiled callers share it.
 */
public class SppDataTransfer extends TaskHolder {

    public SppDataTransfer(SppConnecter connector) {
        super(13, connector);
    }

    public void send_SPP_Message(byte id) {
        sendCommand(id);
    }

    public void send_SPP_Message(byte id, byte arg) {
        sendCommandWithArg(id, arg);
    }

    public void send_SPP_Message(byte id, byte[] data) {
        sendCommandWithData(id, data);
    }

    /**
     * Answers a request from the earbuds: the same frame as a command, marked as a response.
     */
    public boolean sendRspMessage(byte id, byte[] data) {
        SppMessage response = SppMessage.createRspMessage(id, data);
        response.encodeToByteBuffer();
        boolean result = sendMessage2(response);
        DebugLog.logResult("sendRspMessage result: ", result, "Friday_SppDataTransfer");
        return result;
    }
}
