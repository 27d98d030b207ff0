/*
 * Holds the settings for loading one asset and picks a per-platform key byte array from the
 * running SDK level at construction. openStream opens a named asset as a FileInputStream through a
 * file descriptor. postCallback wraps a result in a CallbackTask and hands it to the executor, so
 * LoadCallback.onResult runs on the executor's thread, not the caller's.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetLoader {

    public final LoadCallback callback;
    public final Executor executor;
    public final File file;
    public final byte[] key;
    public final String path;
    public byte[] bytes;
    public CacheEntry[] entries;
    public boolean loaded = false;

    public AssetLoader(AssetManager assetManager, Executor executor, LoadCallback callback, String path, File file) {
        this.executor = executor;
        this.callback = callback;
        this.path = path;
        this.file = file;
        byte[] selected = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Only SDK levels 24 to 33 get a key; below or above that range key stays null. Levels
        // share arrays in groups of 24 and 25, 28 to 30, and 31 to 33, so SDK 29 takes
        // AssetKeys.sdk28.
        if (sdkVersion >= 24 && sdkVersion <= 33) {
            if (sdkVersion != 24 && sdkVersion != 25) {
                if (sdkVersion == 26) {
                    selected = AssetKeys.sdk26;
                } else if (sdkVersion == 27) {
                    selected = AssetKeys.sdk27;
                } else if (sdkVersion == 28 || sdkVersion == 29 || sdkVersion == 30) {
                    selected = AssetKeys.sdk28;
                } else if (sdkVersion == 31 || sdkVersion == 32 || sdkVersion == 33) {
                    selected = AssetKeys.sdk31;
                }
            } else {
                selected = AssetKeys.sdk24;
            }
        }
        this.key = selected;
    }

    public final FileInputStream openStream(AssetManager assetManager, String name) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = assetManager.openFd(name).createInputStream();
            return fileInputStream;
        } catch (FileNotFoundException e) {
            // Compressed assets cannot be opened through a file descriptor.
            String message = e.getMessage();
            // On a missing-file failure the method returns null instead of throwing, and onError
            // fires only when the message mentions compression; any other IOException propagates
            // to the caller.
            boolean compressed = false;
            if (message != null && message.contains("compressed")) {
                compressed = true;
            }
            if (compressed) {
                this.callback.onError();
            }
            return fileInputStream;
        }
    }

    public final void postCallback(int type, Serializable serializable) {
        this.executor.execute(new CallbackTask(this, type, serializable));
    }
}
