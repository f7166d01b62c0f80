/*
 * Keeps mSites as the list shared with BlockWebsitesAdapter: each reload clears it, refills it
 * from WebBHandler and tells the adapter, so the adapter has to keep this same list instance. New
 * entries come from the text field through addEntry, tagged as a site or a word. Deletions happen
 * inside the adapter, which then calls onDelete, so only the empty-state text is updated here.
 * Showing the tab again reloads everything from the handler.
 */
package m24apps.appblocker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m24apps.appblocker.R;

import java.util.ArrayList;
import java.util.List;

import m24apps.appblocker.adapter.BlockWebsitesAdapter;

import q4u.websiteblocker.WebBHandler;
import q4u.websiteblocker.database.POJO;

/**
 * The Block Sites tab: adds a site or a word to the website blocker's list and shows the list,
 * where BlockWebsitesAdapter renames and deletes entries.
 */
public class BlockSitesFragment extends BaseFragment implements IFragmentVisible, BlockWebsitesAdapter.IDeleteCallback {
    public WebBHandler webBHandler;
    /**
     * Created with the fragment and passed to the adapter by reference; it is refilled in place
     * and never replaced.
     */
    public List<POJO> mSites = new ArrayList<>();
    public BlockWebsitesAdapter mAdapter;
    public EditText edSite;
    public View txtNoSites;

    public static BlockSitesFragment newInstance() {
        return new BlockSitesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_sites, container, false);
        // A new handler is made each time the view is created, and it is the only source the list
        // is loaded from.
        webBHandler = new WebBHandler(getContext());
        edSite = view.findViewById(R.id.ed_block_site);
        txtNoSites = view.findViewById(R.id.txt_no_sites);
        RecyclerView recyclerView = view.findViewById(R.id.rv_block_sites);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BlockWebsitesAdapter(getContext(), mSites, this);
        recyclerView.setAdapter(mAdapter);
        // The two buttons differ only in the tag handed to WebBHandler.add, FROM_SITE or
        // FROM_WORD.
        view.findViewById(R.id.btn_add_site).setOnClickListener(v -> addEntry(WebBHandler.FROM_SITE));
        view.findViewById(R.id.btn_add_word).setOnClickListener(v -> addEntry(WebBHandler.FROM_WORD));
        loadSites();
        return view;
    }

    private void addEntry(String savedFrom) {
        // Trimmed first, so input made only of spaces counts as empty and is refused with the
        // sites_empty message.
        String entry = edSite.getText().toString().trim();
        if (entry.isEmpty()) {
            Toast.makeText(getContext(), R.string.sites_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A false result is reported with the sites_exists message, and the typed text is kept in
        // the field.
        if (webBHandler.add(entry, savedFrom)) {
            edSite.setText("");
            // The whole list is reloaded from the handler instead of the entry being appended
            // here.
            loadSites();
        } else {
            Toast.makeText(getContext(), R.string.sites_exists, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSites() {
        // Cleared and refilled in place because the adapter holds this same list object.
        mSites.clear();
        mSites.addAll(webBHandler.getAll());
        mAdapter.refresh();
        updateView();
    }

    private void updateView() {
        txtNoSites.setVisibility(mSites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDelete(int position) {
        // The position is not used; only the empty-state text follows the list's new size.
        updateView();
    }

    @Override
    public void onFragmentVisible() {
        // mAdapter is null until onCreateView has run, so a visibility call before then does
        // nothing.
        if (mAdapter != null) {
            loadSites();
        }
    }
}
