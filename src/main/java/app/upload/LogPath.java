package app.upload;

/**
 * Path part of each analytics endpoint, joined to its ServerHost url by RequestType.getUrl(). The two
 * DLS paths start empty: the policy answer ("uri" / "bat-uri") fills them in at run time.
 */
public enum LogPath {
    DATA_DELETE("/v1/data/delete"),
    DEVICE_CONTROLLER_DIR("/v1/policy"),
    DLS_DIR(""),
    DLS_DIR_BAT("");

    public String directory;

    LogPath(String directory) {
        this.directory = directory;
    }
}
