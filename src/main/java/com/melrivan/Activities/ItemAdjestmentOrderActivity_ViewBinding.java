/*
 * Binds the activity's eight annotated view fields to views looked up by id and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. Each lookup fails with the quoted field name if the id is missing or
 * the view has the wrong type.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class ItemAdjestmentOrderActivity_ViewBinding implements Unbinder {
  private ItemAdjestmentOrderActivity target;

  @UiThread
  public ItemAdjestmentOrderActivity_ViewBinding(ItemAdjestmentOrderActivity target) {
    // Delegates with the window's decor view, which holds the content view set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemAdjestmentOrderActivity_ViewBinding(ItemAdjestmentOrderActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'collectionText'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'btnSave'", Button.class);
    target.dayImageView = Utils.findRequiredViewAsType(source, R.id.day_image, "field 'dayImageView'", ImageView.class);
    target.retailer_List_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'retailer_List_title'", TextView.class);
    target.itemLay = Utils.findRequiredViewAsType(source, R.id.item_lay, "field 'itemLay'", LinearLayout.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdjestmentOrderActivity target = this.target;
    // A second unbind call throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding keeps no reference to
    // the activity.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.collectionText = null;
    target.btnSave = null;
    target.dayImageView = null;
    target.retailer_List_title = null;
    target.itemLay = null;
    target.item_name = null;
  }
}
