/*
 * Shows whether the app is a device admin and offers a button that starts the system flow, through
 * DeviceAdminHelper, to make it one. The state is read again in every onResume, so coming back
 * from the system page updates the text and disables the button once admin is on.
 */
package m24apps.appblocker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import m24apps.appblocker.activity.BaseActivity;
import m24apps.appblocker.util.DeviceAdminHelper;

/**
 * Carousel page that turns on uninstall protection (the app as device admin).
 */
public class StrictModeFragment extends BaseFragment {
    public TextView txtStatus;
    public Button btnStrictMode;

    public static StrictModeFragment newInstance() {
        return new StrictModeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_strict_mode, container, false);
        txtStatus = view.findViewById(R.id.txt_strict_status);
        btnStrictMode = view.findViewById(R.id.btn_strict_mode);
        btnStrictMode.setOnClickListener(v -> {
            // The system page stops the host; coming back from it asks no PIN.
            ((BaseActivity) getActivity()).dontAskPassword = true;
            DeviceAdminHelper.enableDeviceAdmin(getActivity());
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, since the admin state can change in the system
        // settings while this page is in the background.
        boolean enabled = DeviceAdminHelper.isDeviceAdminEnabled(getContext());
        txtStatus.setText(enabled ? R.string.strict_on : R.string.strict_off);
        // With admin on, the button is disabled and this page offers no way to turn it off.
        btnStrictMode.setEnabled(!enabled);
        btnStrictMode.setText(enabled ? R.string.button_enabled : R.string.strict_turn_on);
    }
}
