/*
 * Hosts IntruderFragment under a toolbar titled with the intruder string, reusing the
 * activity_blocked_notifications layout, whose R.id.junk_list container receives the fragment.
 */
package m24apps.appblocker.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.m24apps.appblocker.R;

import q4u.websiteblocker.fragments.IntruderFragment;

public class IntruderActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_notifications);
        setupToolbar(getString(R.string.intruder), true);
        replaceFragment(new IntruderFragment());
    }

    /**
     * Replaces whatever fragment is in R.id.junk_list. commit runs asynchronously and throws if
     * called after the activity's state has been saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.junk_list, fragment);
        fragmentTransaction.commit();
    }
}
