/*
 * Connects each @BindView field of ReviewDistributorsOrderActivity to its view, and unbind clears
 * those fields again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each id under the given view and checks its type.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class ReviewDistributorsOrderActivity_ViewBinding implements Unbinder {
    private ReviewDistributorsOrderActivity target;

    @UiThread
    public ReviewDistributorsOrderActivity_ViewBinding(ReviewDistributorsOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewDistributorsOrderActivity_ViewBinding(ReviewDistributorsOrderActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the stated class. The quoted field name
        // identifies which binding failed.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'btnSave'", Button.class);
        target.retailer_List_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'retailer_List_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewDistributorsOrderActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.collectionText = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.retailer_List_title = null;
    }
}
