/*
 * Builds the app-wide objects: a Context taken from the held Application, a database from that
 * context, a repository over the database, and from these a block-notification adapter, a layout
 * manager and a Gson. Each method builds its result only from its parameters or the stored
 * Application. A caller must therefore supply the chain in order: context, then database, then
 * repository.
 */
package m24apps.notisaver.di.module;

import android.app.Application;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import m24apps.notisaver.data.repository.IRepository;
import m24apps.notisaver.data.repository.Repository;
import m24apps.notisaver.data.room.database.AppDatabase;
import m24apps.notisaver.ui.block_notification.adapter.BlockNotificationAdapter;

public class AppModule {

    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public AppDatabase provideAppDatabase(final Context mContext) {
        return AppDatabase.get(mContext);
    }


    public IRepository provideIRepository(AppDatabase appDatabase) {
        // A new Repository is made on every call, and nothing here keeps one for reuse.
        return new Repository(appDatabase) ;
    }

    public Context provideApplicationContext() {
        return application.getApplicationContext();
    }

    public BlockNotificationAdapter provideAllNotificationAdapter(IRepository iRepository) {
        return new BlockNotificationAdapter(iRepository);
    }

    public Gson provideGson() {
        return new Gson();
    }

    public LinearLayoutManager provideLinearLayoutManager(Context mContext) {
        return new LinearLayoutManager(mContext);
    }
}
