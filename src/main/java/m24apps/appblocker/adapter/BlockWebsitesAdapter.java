/*
 * Shows blocked websites and blocked words as RecyclerView rows, each with a label, an icon, and
 * edit and delete buttons. Rows are bound from the shared mData list. Word entries get a fixed
 * icon, while site entries load the site's favicon through Glide. Edit and delete both change
 * WebBHandler first, then the same list, then notify the adapter for just the affected row, so
 * storage and display stay in step. The owning screen learns of deletions through IDeleteCallback.
 */
package m24apps.appblocker.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import m24apps.appblocker.activity.BaseActivity;
import m24apps.appblocker.util.AppPreference;
import m24apps.appblocker.util.AppUtils;

import q4u.websiteblocker.WebBHandler;
import q4u.websiteblocker.database.POJO;

public class BlockWebsitesAdapter extends RecyclerView.Adapter<BlockWebsitesAdapter.ViewHolder> {
    /**
     * Held weakly so the adapter does not keep the screen's Context alive; getString, Glide and
     * the dialogs call get() on it each time they need it.
     */
    public WeakReference<Context> mContext;
    /**
     * This is the caller's own list, assigned rather than copied, so edits and deletions here
     * change it in place and the row count follows its size.
     */
    public List<POJO> mData;
    public IDeleteCallback iDeleteCallback;
    public WebBHandler webBHandler;
    public AppPreference mPreference;

    public BlockWebsitesAdapter(Context context, List<POJO> mData, IDeleteCallback iDeleteCallback) {
        this.mContext = new WeakReference<>(context);
        mPreference = new AppPreference(context);
        webBHandler = new WebBHandler(context);
        this.mData = mData;
        this.iDeleteCallback = iDeleteCallback;
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    private POJO getItemInfoByPosition(int position) {
        if (mData.size() > position) {
            return mData.get(position);
        }
        return null;
    }

    private String getString(int resID) {
        return mContext.get().getString(resID);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final POJO data = getItemInfoByPosition(position);
        holder.mName.setText(data.getBlockedSite());
        System.out.println("BlockWebsitesAdapter.onBindViewHolder "+data.getSavedFrom());
        // Entries whose saved-from tag is "from_Word" get the fixed word icon; every other entry
        // is treated as a host and gets a favicon request.
        if(data.getSavedFrom().equals("from_Word")) {
            holder.mIcon.setImageResource(R.drawable.default_word_icon);
        }else{
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext.get())
                    .load(Uri.parse("https://" + data.getTempBlockedSite()).buildUpon().path("favicon.ico").build());

            requestBuilder.transition(new DrawableTransitionOptions().crossFade());

            // The default URL icon shows while the favicon loads, and the cross-fade set above
            // animates the swap.
            requestBuilder
                    .placeholder(R.drawable.default_url_icon)
                    .into(holder.mIcon);
        }
        holder.setOnClickListener(data);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_website_block, parent, false);
        return new ViewHolder(view);
    }

    /**
     * adapterPosition is captured when delete is tapped and reused after confirmation, so it
     * assumes the list has not shifted while the dialog is open.
     */
    private void confirmDeletion(final int adapterPosition) {
        AppUtils.showADialog(mContext.get(),
                getString(R.string.delete_confirmation),
                getString(R.string.pindi_Yes),
                getString(R.string.pindi_NO),
                new BaseActivity.DialogActionListner() {
                    @Override
                    public void onPositiveButton() {
                        // The POJO is read from the list before it is removed, so WebBHandler can
                        // be given its blocked site. notifyItemRemoved then animates only that
                        // row, and finally the owner is told the old position.
                        final POJO data = mData.get(adapterPosition);
                        webBHandler.remove(data.getBlockedSite());
                        mData.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        iDeleteCallback.onDelete(adapterPosition);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    /**
     * Lets the owning screen react after a row has been deleted from both WebBHandler and the
     * list.
     */
    public interface IDeleteCallback {
        void onDelete(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public ImageView mIcon;
        public ImageButton mEdit;
        public ImageButton mDelete;
        public RelativeLayout parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(q4u.websiteblocker.R.id.parent);
            mName = itemView.findViewById(R.id.txt_name);
            mIcon = itemView.findViewById(R.id.url_icon);
            mEdit = itemView.findViewById(R.id.img_edit);
            mDelete = itemView.findViewById(R.id.img_delete);
            // Edit opens a dialog prefilled with the current label, with the cursor placed at its
            // end.
            mEdit.setOnClickListener(v -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext.get());
                final View viewEditURL = View.inflate(mContext.get(), R.layout.layout_edit_url, null);
                final EditText ed_text = viewEditURL.findViewById(R.id.ed_url);
                ed_text.setText(mName.getText());
                ed_text.setSelection(mName.getText().length());
                builder.setTitle("Edit");
                builder.setView(viewEditURL);
                builder.setPositiveButton("Rename", (dialog, which) -> {
                    final String updatedUrl = ed_text.getText().toString();
                    // update receives the POJO before setBlockedSite changes it, so the handler
                    // still sees the old site alongside updatedUrl. Only then is the in-memory
                    // entry changed and the row re-bound.
                    webBHandler.update(mData.get(getAdapterPosition()), updatedUrl);
                    int position = getAdapterPosition();
                    mData.get(position).setBlockedSite(updatedUrl);
                    notifyItemChanged(position);
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                builder.show();
            });

            // The position is read at click time, so a row that shifted after earlier deletions
            // passes its current index.
            mDelete.setOnClickListener(v -> {
                confirmDeletion( getAdapterPosition());
            });


        }

        public void setOnClickListener(final POJO data) {
            parent.setOnClickListener(v -> {
                System.out.println("ViewHolder.onClick1 ");
                getAdapterPosition();
            });

        }
    }

}
