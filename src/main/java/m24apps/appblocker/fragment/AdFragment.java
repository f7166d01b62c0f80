/*
 * Shows one banner image, loaded by Glide from the image path stored in the fragment's arguments.
 * When the stored deep link is non-empty, tapping the image opens it through a Chrome navigate
 * URI. newInstance copies the BannerAd's deeplink and image fields into the argument bundle, and
 * onCreateView reads them back. Nothing runs when the fragment becomes visible.
 */
package m24apps.appblocker.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.m24apps.appblocker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import m24apps.appblocker.applock.BannerAd;

public class AdFragment extends BaseFragment implements IFragmentVisible {
    public static final String KEY_IMAGE = "key_ad_path";
    public static final String KEY_DEEP_LINK = "key_deep_link";

    /**
     * The values are copied into arguments rather than kept as fields, so they are still present
     * when the system recreates the fragment.
     */
    public static AdFragment newInstance(BannerAd banner_ad) {
        AdFragment adFragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DEEP_LINK, banner_ad.deeplink);
        args.putString(KEY_IMAGE, banner_ad.image);
        adFragment.setArguments(args);
        return adFragment;
    }

    private void openLink(String link) {
        try {
            String url = "googlechrome://navigate?url=" + link;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ad, container, false);
        Bundle args = getArguments();
        if (args != null) {
            String link = args.getString(KEY_DEEP_LINK);
            String image_path = args.getString(KEY_IMAGE);
            ImageView card_view = view.findViewById(R.id.card_view);
            // A null or empty link leaves the image without a click listener, so it only displays.
            if (!TextUtils.isEmpty(link))
                card_view.setOnClickListener(v -> openLink(link));
            // The crossfade is set on the same builder before into() starts the load.
            RequestBuilder<Drawable> drawable_request = Glide.with(getActivity()).load(image_path);
            drawable_request.transition(new DrawableTransitionOptions().crossFade());
            drawable_request.into(card_view);
        }
        return view;
    }

    @Override
    public void onFragmentVisible() {

    }
}
