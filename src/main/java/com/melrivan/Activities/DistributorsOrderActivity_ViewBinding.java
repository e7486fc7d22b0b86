/*
 * Wires DistributorsOrderActivity's seven bound view fields to the views of its window, and clears
 * them again in unbind.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class DistributorsOrderActivity_ViewBinding implements Unbinder {
  private DistributorsOrderActivity target;

  @UiThread
  public DistributorsOrderActivity_ViewBinding(DistributorsOrderActivity target) {
    // Searches the window's decor view, so it only works once setContentView has run; onCreate
    // calls bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributorsOrderActivity_ViewBinding(DistributorsOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from the
    // layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'btnSave'", Button.class);
    target.dayImageView = Utils.findRequiredViewAsType(source, R.id.day_image, "field 'dayImageView'", ImageView.class);
    target.retailer_List_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'retailer_List_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributorsOrderActivity target = this.target;
    // Calling unbind twice throws; the target reference is cleared first, so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.collectionText = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.dayImageView = null;
    target.retailer_List_title = null;
  }
}
