/*
 * Each constant pairs a ServerHost, a LogPath and a version of 1 or 2.
 */
package app.upload;

public enum RequestType {
    DATA_DELETE(ServerHost.REGISTRATION, LogPath.DATA_DELETE, 2),
    GET_POLICY(ServerHost.POLICY, LogPath.DEVICE_CONTROLLER_DIR, 1),
    SEND_LOG(ServerHost.DLS, LogPath.DLS_DIR, 2),
    SEND_BUFFERED_LOG(ServerHost.DLS, LogPath.DLS_DIR_BAT, 2);

    public final ServerHost host;
    public final LogPath path;
    public final int version;

    RequestType(ServerHost server, LogPath path, int version) {
        this.host = server;
        this.path = path;
        this.version = version;
    }

    /**
     * Joins the host's current url and the path's directory by plain concatenation, with no
     * separator added.
     */
    public final String getUrl() {
        return this.host.url + this.path.directory;
    }
}
