// Stand-in for the wearable-manager host app ("watchmanager"/UHM): its app/device registry ContentProvider, which the plug-in reads and writes.
package com.samsung.android.app.watchmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

/**
 * Serves content://com.samsung.android.uhm.framework.appregistry/app_registry and /device_registry
 * from an SQLite database of its own, with the columns the plug-in's RegistryDbManager,
 * MainTabActivity and MainService use. Selections and arguments come from the caller and are
 * passed to SQLite as they are (values only as bound arguments). Every write notifies observers of
 * the table URI (MainTabActivity observes the device table).
 *
 * Under Robolectric: {@code Robolectric.setupContentProvider(HostRegistryProvider.class,
 * BaseContentProvider.AUTHORITY)}; on a device it is declared by the host app's manifest.
 */
public class HostRegistryProvider extends ContentProvider {
    public static final String DATABASE_NAME = "uhm_registry.db";
    private static final int DATABASE_VERSION = 1;
    private static final int APP = 1;
    private static final int APP_ID = 2;
    private static final int DEVICE = 3;
    private static final int DEVICE_ID = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(BaseContentProvider.AUTHORITY, BaseContentProvider.APP_TABLE, APP);
        MATCHER.addURI(BaseContentProvider.AUTHORITY, BaseContentProvider.APP_TABLE + "/#", APP_ID);
        MATCHER.addURI(BaseContentProvider.AUTHORITY, BaseContentProvider.DEVICE_TABLE, DEVICE);
        MATCHER.addURI(BaseContentProvider.AUTHORITY, BaseContentProvider.DEVICE_TABLE + "/#", DEVICE_ID);
    }

    private DbHelper helper;

    static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + BaseContentProvider.APP_TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT, app_name TEXT, version TEXT, bt_id TEXT, image BLOB)");
            db.execSQL("CREATE TABLE " + BaseContentProvider.DEVICE_TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT, device_name TEXT, bt_id TEXT, "
                    + "last_launch INTEGER NOT NULL DEFAULT 0, connected INTEGER NOT NULL DEFAULT 0, "
                    + "necklet_auto_connection TEXT, device_fixed_name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + BaseContentProvider.APP_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + BaseContentProvider.DEVICE_TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case APP:
            case APP_ID:
                return BaseContentProvider.APP_TABLE;
            case DEVICE:
            case DEVICE_ID:
                return BaseContentProvider.DEVICE_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** For .../table/# the row id is added to the selection as a bound argument. */
    private static String[] withId(Uri uri, String selection, String[] selectionArgs, StringBuilder where) {
        int match = MATCHER.match(uri);
        if (match != APP_ID && match != DEVICE_ID) {
            if (selection != null) {
                where.append(selection);
            }
            return selectionArgs;
        }
        where.append("_id = ?");
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(')');
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    private void notifyTable(Uri uri) {
        Context context = getContext();
        if (context != null) {
            String t = table(uri);
            Uri tableUri = BaseContentProvider.APP_TABLE.equals(t)
                    ? BaseContentProvider.APP_CONTENT_URI : BaseContentProvider.DEVICE_CONTENT_URI;
            context.getContentResolver().notifyChange(tableUri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StringBuilder where = new StringBuilder();
        String[] args = withId(uri, selection, selectionArgs, where);
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
                where.length() == 0 ? null : where.toString(), args, null, null, sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String t = table(uri);
        int match = MATCHER.match(uri);
        String kind = (match == APP_ID || match == DEVICE_ID) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + "vnd." + BaseContentProvider.AUTHORITY + "." + t;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String t = table(uri);
        if (values == null || !values.containsKey("package_name") || !values.containsKey("bt_id")) {
            throw new IllegalArgumentException("package_name and bt_id are required");
        }
        long id = helper.getWritableDatabase().insert(t, null, values);
        if (id < 0) {
            return null;
        }
        notifyTable(uri);
        Uri base = BaseContentProvider.APP_TABLE.equals(t)
                ? BaseContentProvider.APP_CONTENT_URI : BaseContentProvider.DEVICE_CONTENT_URI;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        StringBuilder where = new StringBuilder();
        String[] args = withId(uri, selection, selectionArgs, where);
        int count = helper.getWritableDatabase().delete(table(uri), where.length() == 0 ? null : where.toString(), args);
        if (count > 0) {
            notifyTable(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        StringBuilder where = new StringBuilder();
        String[] args = withId(uri, selection, selectionArgs, where);
        int count = helper.getWritableDatabase().update(table(uri), values, where.length() == 0 ? null : where.toString(), args);
        if (count > 0) {
            notifyTable(uri);
        }
        return count;
    }
}
