/*
 * Receives an AssetLoader's outcome: onError for compressed assets, onResult for posted results.
 */
package app.asset;

public interface LoadCallback {
    void onError();

    void onResult(int type, Object data);
}
