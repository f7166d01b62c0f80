/*
 * Shows a FAQ screen with three collapsible entries. A click on any entry's header runs
 * toggleCard, which flips the selected state of the header's image and shows or hides that entry's
 * answer to match. toggleCard relies on the layout's nesting rather than on the bound fields.
 */
package m24apps.appblocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.m24apps.appblocker.R;

public class FAQActivity extends BaseActivity {

    /**
     * Bound by FAQActivity_ViewBinding; toggleCard reaches the answer views through the view tree
     * instead of these fields.
     */
    public TextView faq1;

    public TextView faq2;

    public TextView faq3;

    public static void start(Activity callingActivity) {
        callingActivity.startActivity(new Intent(callingActivity, FAQActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        setupToolbar("Tutorials/FAQs", true);
        findViewById(R.id.layout_faq1).setOnClickListener(view -> toggleCard(view));
        findViewById(R.id.layout_faq2).setOnClickListener(view -> toggleCard(view));
        findViewById(R.id.layout_faq3).setOnClickListener(view -> toggleCard(view));
    }

    /**
     * Expects the clicked view to be a RelativeLayout whose first child is the ImageView, inside a
     * LinearLayout whose second child is the answer TextView. The image's selected state decides
     * visibility: the first click selects it and shows the text, and the next click hides the text
     * again.
     */
    private void toggleCard(View cardView) {
        RelativeLayout header = (RelativeLayout) cardView;
        ImageView imageView = (ImageView) header.getChildAt(0);
        imageView.setSelected(!imageView.isSelected());
        TextView textView = (TextView) ((LinearLayout) header.getParent()).getChildAt(1);
        textView.setVisibility(imageView.isSelected() ? View.VISIBLE : View.GONE);
    }
}
