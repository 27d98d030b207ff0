package app.audio;

/**
 * Ear-jack state while the earbuds are connected: SppMessageHandler registers the receiver
 * (MultiActionReceiver kind 4, HEADSET_PLUG / AUDIO_BECOMING_NOISY) on SPP connect and
 * unregisters it on STATE_NONE. The HFP audio role is service.BTHeadsetAudioManager.
 */
public final class AudioRouteState {
    /** The registered receiver (a MultiActionReceiver). */
    public Object receiver;
    /** The context the receiver is registered on. */
    public Object context;
    /** True while a wired headset is plugged in. */
    public boolean earJackConnected;
    public boolean receiverRegistered;
}
