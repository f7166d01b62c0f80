/*
 * Declares the Room database: four entity tables at schema version 1 with two type converters,
 * handed out as one process-wide instance. get builds that instance lazily with double-checked
 * locking on the class. It uses the private file name and allows queries on the main thread.
 * Room.databaseBuilder returns the AppDatabase_Impl subclass, which supplies the DAO getters.
 */
package m24apps.notisaver.data.room.database;

import android.content.Context;
import android.os.Environment;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import java.io.File;

import m24apps.notisaver.data.room.dao.GroupDao;
import m24apps.notisaver.data.room.dao.ItemDao;
import m24apps.notisaver.data.room.dao.SkypeDao;
import m24apps.notisaver.data.room.dao.WhatsAppDao;
import m24apps.notisaver.data.room.entity.GroupEntity;
import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.data.room.entity.SkypeEntity;
import m24apps.notisaver.data.room.entity.WhatsAppEntity;
import m24apps.notisaver.data.room.typeconverters.ConversationConverter;
import m24apps.notisaver.data.room.typeconverters.TypeConverterGroup;

/**
 * `exportSchema = false` stops Room writing a schema file. The version must match the one given to
 * the open-helper delegate.
 */
@Database(entities = {GroupEntity.class, ItemEntity.class, WhatsAppEntity.class, SkypeEntity.class}, exportSchema = false, version = 1)
@TypeConverters(value = {TypeConverterGroup.class, ConversationConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    public static final String PUBLIC_DATABASE_NAME = Environment.getExternalStorageDirectory() + File.separator + "ZZZZ/AppDatabase.db";
    public static final String PRIVATE_DATABASE_NAME = "AppDatabase.db";
    // Volatile so the unlocked first check in get sees a fully built instance published by another
    // thread.
    public static volatile AppDatabase INSTANCE;

    public abstract GroupDao getGroupDao();

    public abstract ItemDao getItemDao();

    public abstract WhatsAppDao getWhatsAppDao();

    public abstract SkypeDao getSkypeDao();

    public static AppDatabase get(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity.
                    // allowMainThreadQueries lets the DAO calls run on the UI thread without Room
                    // throwing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, PRIVATE_DATABASE_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }
}
