/*
 * Binds nine views of RetailersOrderActivity, looking each up by id under a source view and
 * checking its type, and nulls all nine fields in unbind. The one-argument constructor uses the
 * window's decor view, so it must run after the activity's layout is set. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class RetailersOrderActivity_ViewBinding implements Unbinder {
    private RetailersOrderActivity target;

    @UiThread
    public RetailersOrderActivity_ViewBinding(RetailersOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetailersOrderActivity_ViewBinding(RetailersOrderActivity target, View source) {
        this.target = target;

        // The ids order_recyclerView, empty_view and day_image also appear in
        // RetailersListActivity's binding, but each binding searches only its own source view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'btnSave'", Button.class);
        target.dayImageView = Utils.findRequiredViewAsType(source, R.id.day_image, "field 'dayImageView'", ImageView.class);
        // Here the title comes from id title, while the list screen's binding uses
        // assignment_date_title.
        target.retailer_List_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'retailer_List_title'", TextView.class);
        target.repeatLay = Utils.findRequiredViewAsType(source, R.id.repeat_lay, "field 'repeatLay'", LinearLayout.class);
        target.repeatSwitch = Utils.findRequiredViewAsType(source, R.id.repeat_switch, "field 'repeatSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetailersOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled after target is cleared, so the activity keeps no view references
        // once unbound.
        target.recyclerView = null;
        target.emptyView = null;
        target.collectionText = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.dayImageView = null;
        target.retailer_List_title = null;
        target.repeatLay = null;
        target.repeatSwitch = null;
    }
}
