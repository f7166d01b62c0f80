/*
 * Keeps two SQLite tables of block settings serialized whole with Gson: single apps by package
 * name and profiles by profile code, both primary keys. Each public method opens the database,
 * does one job and calls close before returning, so no connection stays open between calls.
 * addToBlock also starts LockService for an enabled entry, and getNewProfile picks the next free
 * profile code without storing anything.
 */
package m24apps.appblocker.appblock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.model.BlockSettings;
import m24apps.appblocker.model.Profile;
import m24apps.appblocker.model.SingleApp;

/**
 * Stores block settings whole, as JSON: single apps by package name, profiles by profile code.
 */
public class AppBlockerDB extends SQLiteOpenHelper {

    public static final String DB_NAME = "app_blocker.db";
    public static final int DB_VERSION = 1;
    /**
     * Profile codes handed out by getNewProfile run from 1 to this value.
     */
    public static final int MAX_PROFILES = 5;

    private static final String TABLE_APPS = "single_apps";
    private static final String TABLE_PROFILES = "profiles";
    private static final String COL_PACKAGE = "package_name";
    private static final String COL_CODE = "profile_code";
    private static final String COL_SETTINGS = "settings";

    public Context mContext;
    /**
     * Converts whole objects to JSON and back, so a new field in SingleApp or Profile needs no
     * schema change.
     */
    public Gson gson = new Gson();

    /**
     * Holds the application context, so the helper does not keep an activity alive.
     */
    public AppBlockerDB(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (" + COL_PACKAGE + " TEXT PRIMARY KEY, " + COL_SETTINGS + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PROFILES + " (" + COL_CODE + " INTEGER PRIMARY KEY, " + COL_SETTINGS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts or replaces the settings of a single app or a profile.
     */
    public void addToBlock(BlockSettings blockSettings) {
        ContentValues values = new ContentValues();
        if (blockSettings instanceof SingleApp) {
            values.put(COL_PACKAGE, ((SingleApp) blockSettings).package_name);
            values.put(COL_SETTINGS, gson.toJson(blockSettings, SingleApp.class));
            // CONFLICT_REPLACE on the primary key lets saving the same package or code again
            // overwrite the earlier JSON, so an entry never appears twice.
            getWritableDatabase().insertWithOnConflict(TABLE_APPS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else if (blockSettings instanceof Profile) {
            values.put(COL_CODE, ((Profile) blockSettings).profileCode);
            values.put(COL_SETTINGS, gson.toJson(blockSettings, Profile.class));
            getWritableDatabase().insertWithOnConflict(TABLE_PROFILES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        close();
        // A saved block starts the lock service, as the app's start and a reboot do.
        if (blockSettings.isEnabled) {
            Intent intent = new Intent(mContext, LockService.class);
            intent.setAction("start_service");
            ContextCompat.startForegroundService(mContext, intent);
        }
    }

    /**
     * True when a stored entry was removed.
     */
    public boolean deleteBlock(BlockSettings blockSettings) {
        int deleted = 0;
        if (blockSettings instanceof SingleApp) {
            deleted = getWritableDatabase().delete(TABLE_APPS, COL_PACKAGE + " = ?",
                    new String[]{((SingleApp) blockSettings).package_name});
        } else if (blockSettings instanceof Profile) {
            // The code is bound as text; SQLite applies the column's INTEGER affinity, so "3"
            // matches code 3.
            deleted = getWritableDatabase().delete(TABLE_PROFILES, COL_CODE + " = ?",
                    new String[]{String.valueOf(((Profile) blockSettings).profileCode)});
        }
        close();
        return deleted > 0;
    }

    /**
     * The stored settings of one app, or null.
     */
    public SingleApp getApplication(String packageName) {
        // A null package name returns null without touching the database.
        if (packageName == null) {
            return null;
        }
        SingleApp singleApp = null;
        Cursor cursor = getReadableDatabase().query(TABLE_APPS, new String[]{COL_SETTINGS},
                COL_PACKAGE + " = ?", new String[]{packageName}, null, null, null);
        // The primary key allows at most one row, so reading only the first row loses nothing.
        if (cursor.moveToFirst()) {
            singleApp = gson.fromJson(cursor.getString(0), SingleApp.class);
        }
        cursor.close();
        close();
        return singleApp;
    }

    /**
     * Package names of every stored single app, paused ones included.
     */
    public List<String> getBlockedApplications() {
        List<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_APPS, new String[]{COL_PACKAGE},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        close();
        return list;
    }

    public List<Profile> getAllProfiles() {
        List<Profile> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_PROFILES, new String[]{COL_SETTINGS},
                null, null, null, null, COL_CODE);
        while (cursor.moveToNext()) {
            list.add(gson.fromJson(cursor.getString(0), Profile.class));
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * A new, unsaved profile with the lowest free code from 1 to MAX_PROFILES, or with code 0 when
     * every code is taken.
     */
    public Profile getNewProfile() {
        List<Integer> used = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_PROFILES, new String[]{COL_CODE},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            used.add(cursor.getInt(0));
        }
        cursor.close();
        close();

        Profile profile = new Profile();
        for (int code = 1; code <= MAX_PROFILES; code++) {
            if (!used.contains(code)) {
                profile.profileCode = code;
                profile.profileName = mContext.getString(R.string.block_new_profile_name, code);
                break;
            }
        }
        return profile;
    }
}
