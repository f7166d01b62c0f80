/*
 * Binds ItemEntity rows to row_notification_detail. The owner replaces the whole list through
 * updateList, which redraws every row. Each bind formats the entry's stored time with
 * Constants.getActualTimeFromTimeStamp.
 */
package m24apps.notisaver.ui.notification_detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.List;

import m24apps.notisaver.data.room.entity.ItemEntity;
import m24apps.notisaver.utils.Constants;

/**
 * One row per saved notification of a single app: title, text and time.
 */
public class NotificationDetailAdapter extends RecyclerView.Adapter<NotificationDetailAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changing that list elsewhere also changes the
     * rows that get bound.
     */
    public List<ItemEntity> mList = new ArrayList<>();

    public NotificationDetailAdapter() {
    }

    public void updateList(List<ItemEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemEntity item = mList.get(position);
        holder.tvTitle.setText(item.title);
        // The long text when there is one, else the plain text.
        if (item.bigtext != null && item.bigtext.length() > 0)
            holder.tvText.setText(item.bigtext);
        else
            holder.tvText.setText(item.text);
        // time is a long timestamp kept as a string and must contain only digits; a null time
        // shows an empty label.
        holder.tvTime.setText(item.time != null ? Constants.getActualTimeFromTimeStamp(Long.parseLong(item.time)) : "");
    }

    @Override
    public int getItemCount() {
        // A null list, for example after updateList(null), gives zero rows instead of a crash.
        return mList != null ? mList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvText;
        public TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_detail_title);
            tvText = itemView.findViewById(R.id.tv_detail_text);
            tvTime = itemView.findViewById(R.id.tv_detail_time);
        }
    }
}
