package app.remote;

import com.samsung.accessory.friday.service.IBTRemoteService;

/**
 * Holds a single IBTRemoteService reference, which is null until assigned.
 */
public final class RemoteServiceHolder {
    public IBTRemoteService remoteService;
}
