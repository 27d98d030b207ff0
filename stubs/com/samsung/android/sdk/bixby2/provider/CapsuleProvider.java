// Stand-in for the Bixby2 (voice-assistant) SDK's CapsuleProvider: the assistant calls it with an action
// name; it calls the handler the app registered for that name and waits for its JSON answer.
package com.samsung.android.sdk.bixby2.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixby2.action.ActionHandler;

import java.util.HashMap;
import java.util.Map;

public class CapsuleProvider extends ContentProvider {
    private static final String TAG = "CapsuleProvider";
    /** How long call() waits for a handler's answer. */
    public static long timeoutMillis = 10000;
    /** Result lock: the handler's callback fills the reply under it and notifies. */
    public static final Object a = new Object();
    public static boolean b;
    /** Set once the app has initialised the SDK (under lock g). */
    public static boolean e;
    /** True during the first seconds after the SDK is initialised. */
    public static boolean f = true;
    /** Initialisation lock. */
    public static final Object g = new Object();
    /** The action handlers of the app's registry, by action name (the registry hands its map in). */
    public static Map<String, ActionHandler> actionHandlers = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The action name is `arg` (or `method` when arg is null); `extras` carries "params" (a
     * HashMap of String to List of String). The reply holds "status_code" (0 = answered, -1 = no
     * handler, -2 = no answer in time) and "result" (the handler's JSON string).
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String actionName = arg != null ? arg : method;
        Bundle reply = new Bundle();
        ActionHandler handler = actionHandlers.get(actionName);
        if (handler == null) {
            Log.w(TAG, "no handler for action " + actionName);
            reply.putInt("status_code", -1);
            return reply;
        }
        Bundle params = extras != null ? extras : new Bundle();
        synchronized (a) {
            handler.executeAction(this, actionName, params, reply);
            long deadline = System.currentTimeMillis() + timeoutMillis;
            while (!reply.containsKey("status_code")) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    a.wait(left);
                } catch (InterruptedException ie) {
                    break;
                }
            }
            if (!reply.containsKey("status_code")) {
                // A late answer goes into the abandoned bundle, not into this reply.
                reply = new Bundle();
                reply.putInt("status_code", -2);
                Log.w(TAG, "no answer for action " + actionName);
            }
        }
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
