/*
 * Renders mApps with the inner TodayUsageAdapter. updateList copies new data into that list in
 * place and notifies the adapter, and it also works before the view exists by only storing the
 * data. The first content comes from AppUsageHolder when the view is created, and later content is
 * pushed in by DashboardFragment. Tapping a row sends that app's figures to AppUsageDetails as a
 * DataHolder.
 */
package m24apps.appblocker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.activity.AppUsageDetails;
import m24apps.appblocker.datamanager.AppData;
import m24apps.appblocker.model.DataHolder;
import m24apps.appblocker.util.AppUsageHolder;
import m24apps.appblocker.util.AppUtils;

/**
 * Carousel page with today's usage per app. A tap on an app opens its details for today.
 */
public class TodayUsageFragment extends BaseFragment {
    /**
     * Filled in place rather than replaced, so the adapter, which reads this field, always sees
     * the current contents.
     */
    public List<AppData> mApps = new ArrayList<>();
    public TodayUsageAdapter mAdapter;
    public TextView txtNoUsage;

    public static TodayUsageFragment newInstance() {
        return new TodayUsageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_usage, container, false);
        txtNoUsage = view.findViewById(R.id.txt_no_today_usage);
        RecyclerView recyclerView = view.findViewById(R.id.rv_today_usage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TodayUsageAdapter();
        recyclerView.setAdapter(mAdapter);
        // Starts from the launch screen's cached list; an empty cache shows the no-usage text.
        updateList(AppUsageHolder.getTodayAppUsageList());
        return view;
    }

    /**
     * Shows the given apps, most used first as the loader sorted them.
     */
    public void updateList(List<AppData> apps) {
        mApps.clear();
        // A null list counts as empty and clears the rows.
        if (apps != null) {
            mApps.addAll(apps);
        }
        // Before onCreateView the data is only stored, and onCreateView then overwrites it with
        // AppUsageHolder's list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            txtNoUsage.setVisibility(mApps.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void openDetails(int position) {
        Intent intent = new Intent(getActivity(), AppUsageDetails.class);
        // Range code 0 and the row position as the zero-based rank, so the third row is sent as
        // rank 2.
        intent.putExtra("dataholder", new DataHolder(mApps.get(position), 0, position));
        startActivity(intent);
    }

    public class TodayUsageAdapter extends RecyclerView.Adapter<TodayUsageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_today_usage, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AppData appData = mApps.get(position);
            holder.mName.setText(appData.mName);
            holder.mTime.setText(AppUtils.formatMilliSeconds(appData.mUsageTime));
            // The icon is looked up by package name on every bind.
            holder.mIcon.setImageDrawable(AppUtils.getPackageIcon(holder.itemView.getContext(), appData.mPackageName));
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mIcon;
            public TextView mName;
            public TextView mTime;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mIcon = itemView.findViewById(R.id.img_today_icon);
                mName = itemView.findViewById(R.id.txt_today_name);
                mTime = itemView.findViewById(R.id.txt_today_time);
                // The position is read when the row is clicked, so a row opens the app it shows at
                // that moment even after the list has changed.
                itemView.setOnClickListener(v -> openDetails(getAdapterPosition()));
            }
        }
    }
}
