/*
 * Binds RetailersListActivity's recycler, empty-state text, day icon and title to views found by
 * id under a source view, and sets them to null on unbind. The one-argument constructor searches
 * the activity window's decor view. The layout must therefore already be set, or the required
 * lookups throw.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class RetailersListActivity_ViewBinding implements Unbinder {
    private RetailersListActivity target;

    @UiThread
    public RetailersListActivity_ViewBinding(RetailersListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetailersListActivity_ViewBinding(RetailersListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.dayImageView = Utils.findRequiredViewAsType(source, R.id.day_image, "field 'dayImageView'", ImageView.class);
        // retailer_List_title is looked up under id assignment_date_title, so renaming that id in
        // the layout breaks this binding.
        target.retailer_List_title = Utils.findRequiredViewAsType(source, R.id.assignment_date_title, "field 'retailer_List_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetailersListActivity target = this.target;
        // Once target is null, a second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.dayImageView = null;
        target.retailer_List_title = null;
    }
}
