/*
 * Adapter that receives launches as lists of usage events and shows one row for each. A row shows
 * the first event's time as the start, and the last event's time as the end, or the current time
 * when that event is still a move to the foreground. The difference between the two is shown as
 * the time used. updateData replaces the whole list and redraws every row.
 */
package m24apps.appblocker.adapter;

import android.app.usage.UsageEvents;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import m24apps.appblocker.util.AppUtils;

/**
 * One row per launch: when it started, when it ended and how long it lasted. A launch whose last
 * event is a move to the foreground is still running and ends now.
 */
public class AppTimeLineAdapter extends RecyclerView.Adapter<AppTimeLineAdapter.ViewHolder> {

    public Context mContext;
    /**
     * Each inner list is one launch, with its events in time order; only the first and last events
     * are read.
     */
    public List<List<UsageEvents.Event>> mData = new ArrayList<>();

    public AppTimeLineAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null argument becomes an empty list, so getItemCount never fails.
     */
    public void updateData(List<List<UsageEvents.Event>> launches) {
        mData = launches != null ? launches : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_app_timeline, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<UsageEvents.Event> launch = mData.get(position);
        if (launch.isEmpty()) {
            return;
        }
        UsageEvents.Event last = launch.get(launch.size() - 1);
        long start = launch.get(0).getTimeStamp();
        // For a launch starting at 10:00:00 whose last event is MOVE_TO_FOREGROUND, at 10:05:30
        // the end shows 10:05:30 and formatMilliSeconds gets 330000. The row is fixed at bind time
        // and does not update by itself.
        long end = last.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND ?
                System.currentTimeMillis() : last.getTimeStamp();
        // 24-hour time with seconds, regardless of the device's 12- or 24-hour setting.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        holder.txt_start.setText(format.format(new Date(start)));
        holder.txt_end.setText(format.format(new Date(end)));
        holder.txt_used.setText(AppUtils.formatMilliSeconds(end - start));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_start;
        public TextView txt_end;
        public TextView txt_used;

        public ViewHolder(@NonNull View view) {
            super(view);
            txt_start = view.findViewById(R.id.txt_timeline_start);
            txt_end = view.findViewById(R.id.txt_timeline_end);
            txt_used = view.findViewById(R.id.txt_timeline_used);
        }
    }
}
