// Stand-in for the Samsung DLC log sender's state (the fields FridayServiceConnection kind 1 and MultiActionReceiver kind 3 use).
package app.dlc;

public final class DlcSender {
    public Object context;
    public Object connection;
    public Object receiver;
    public Object resultCallback;
    public Object replyAction;
    public DlcService dlcService;
    public boolean bound;
    public boolean registered;
    public boolean waitingReply;
}
