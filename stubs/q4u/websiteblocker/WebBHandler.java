/*
 * Stand-in for the website-blocker library's handler, outside code that cannot be had. It keeps
 * the block list (sites and words) for real in a small SQLite database; it blocks nothing itself.
 */
package q4u.websiteblocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import q4u.websiteblocker.database.POJO;

public class WebBHandler {
    public static final String FROM_SITE = "from_Site";
    public static final String FROM_WORD = "from_Word";

    private static final String TABLE = "blocked_sites";
    private final Store store;

    public WebBHandler(Context context) {
        store = new Store(context.getApplicationContext());
    }

    /**
     * Adds a site, or a word when savedFrom is FROM_WORD, stored as given. Blank text and entries
     * already in the list are not added; returns whether a row was added.
     */
    public boolean add(String site, String savedFrom) {
        if (site == null || site.trim().isEmpty()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("site", site);
        values.put("saved_from", savedFrom);
        return store.getWritableDatabase()
                .insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    // Every entry, oldest first.
    public List<POJO> getAll() {
        List<POJO> list = new ArrayList<>();
        try (Cursor cursor = store.getReadableDatabase()
                .query(TABLE, new String[]{"site", "saved_from"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new POJO(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }

    public boolean remove(String site) {
        return store.getWritableDatabase().delete(TABLE, "site = ?", new String[]{site}) > 0;
    }

    // Renames the entry that pojo still names; the entry keeps its kind (site or word).
    public boolean update(POJO pojo, String newSite) {
        ContentValues values = new ContentValues();
        values.put("site", newSite);
        return store.getWritableDatabase().updateWithOnConflict(TABLE, values, "site = ?",
                new String[]{pojo.getBlockedSite()}, SQLiteDatabase.CONFLICT_IGNORE) > 0;
    }

    private static class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "web_blocker.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " site TEXT NOT NULL UNIQUE, saved_from TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
