/*
 * Assigns FAQActivity's three answer TextViews from the layout and clears them in unbind. Lookups
 * start from the window's decor view unless a source view is given, and a missing or mistyped view
 * fails with the field name in its message.
 */
package m24apps.appblocker.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.m24apps.appblocker.R;

import butterknife.internal.Utils;

public class FAQActivity_ViewBinding implements Unbinder {
    public FAQActivity target;

    @UiThread
    public FAQActivity_ViewBinding(FAQActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        this.target = target;

        target.faq1 = Utils.findRequiredViewAsType(source, R.id.faq1, "field 'faq1'", TextView.class);
        target.faq2 = Utils.findRequiredViewAsType(source, R.id.faq2, "field 'faq2'", TextView.class);
        target.faq3 = Utils.findRequiredViewAsType(source, R.id.faq3, "field 'faq3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FAQActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faq1 = null;
        target.faq2 = null;
        target.faq3 = null;
    }
}
