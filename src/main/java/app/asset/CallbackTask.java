/*
 * Carries one result from AssetLoader.postCallback to the loader's callback; run passes the stored
 * type and data to onResult on the executor's thread.
 */
package app.asset;

import java.io.Serializable;

public final class CallbackTask implements Runnable {

    public final Object data;
    public final AssetLoader loader;
    public final int type;

    public CallbackTask(AssetLoader assetLoader, int type, Serializable serializable) {
        this.loader = assetLoader;
        this.type = type;
        this.data = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AssetLoader assetLoader = this.loader;
        assetLoader.callback.onResult(this.type, this.data);
    }
}
