package app.task;

import android.database.Cursor;
import android.net.Uri;

/** Queries a URI and returns the resulting cursor. */
public interface CursorSource {
    Cursor query(Uri uri, String[] projection, String[] args);
    /**
     * Closes the source; each cursor returned by query still needs its own close.
     */
    void close();
}
