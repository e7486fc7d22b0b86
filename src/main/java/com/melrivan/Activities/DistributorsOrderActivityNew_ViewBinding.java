/*
 * Wires DistributorsOrderActivityNew's view fields to the views of its window, and clears them
 * again in unbind.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class DistributorsOrderActivityNew_ViewBinding implements Unbinder {
  private DistributorsOrderActivityNew target;

  @UiThread
  public DistributorsOrderActivityNew_ViewBinding(DistributorsOrderActivityNew target) {
    // The one-argument form searches the window's decor view, so the content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributorsOrderActivityNew_ViewBinding(DistributorsOrderActivityNew target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'btnSave'", Button.class);
    target.dayImageView = Utils.findRequiredViewAsType(source, R.id.day_image, "field 'dayImageView'", ImageView.class);
    target.retailer_List_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'retailer_List_title'", TextView.class);
    // Besides the seven views that DistributorsOrderActivity's binding also wires, this one binds
    // bottom_lay as a RelativeLayout.
    target.bottom_lay = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'bottom_lay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributorsOrderActivityNew target = this.target;
    // A second unbind throws; the target reference is dropped first, so this binding no longer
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
    target.bottom_lay = null;
  }
}
