/*
 * Binds sixteen views from a fragment's layout to fields of HomeFragment with Butter Knife, and
 * releases them again. The constructor looks up each view by resource id under the given root view
 * and casts it to the field's type. unbind drops the stored fragment and nulls every field it set.
 * unbind must come after the constructor and may run only once per binding.
 */
package com.melrivan.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

/**
 * Implements Unbinder so the owner can release the view references once the fragment's view is
 * torn down.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Runs on the UI thread. findRequiredViewAsType throws if an id is missing under source or the
   * view has another type, and the quoted field description names the field in the error.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.amOrderTodayDate = Utils.findRequiredViewAsType(source, R.id.am_order_today_date, "field 'amOrderTodayDate'", TextView.class);
    target.eveningPlacedOrderText = Utils.findRequiredViewAsType(source, R.id.evening_placed_order_text, "field 'eveningPlacedOrderText'", TextView.class);
    target.retailerPMLay = Utils.findRequiredViewAsType(source, R.id.pm_retailers_lay, "field 'retailerPMLay'", CardView.class);
    target.createAMOrderLay = Utils.findRequiredViewAsType(source, R.id.create_am_order_lay, "field 'createAMOrderLay'", CardView.class);
    target.createAMOrderTitle = Utils.findRequiredViewAsType(source, R.id.create_am_order_title, "field 'createAMOrderTitle'", TextView.class);
    target.createAMOrderLayBg = Utils.findRequiredViewAsType(source, R.id.create_am_order_lay_bg, "field 'createAMOrderLayBg'", LinearLayout.class);
    target.reviewAMOrderLay = Utils.findRequiredViewAsType(source, R.id.review_am_order_lay, "field 'reviewAMOrderLay'", CardView.class);
    target.reviewAMOrderLayBg = Utils.findRequiredViewAsType(source, R.id.review_am_order_lay_bg, "field 'reviewAMOrderLayBg'", LinearLayout.class);
    target.pmOrderTommrDate = Utils.findRequiredViewAsType(source, R.id.pm_order_tommr_date, "field 'pmOrderTommrDate'", TextView.class);
    target.morningPlacedOrderText = Utils.findRequiredViewAsType(source, R.id.morning_placed_order_text, "field 'morningPlacedOrderText'", TextView.class);
    target.retailerAMLay = Utils.findRequiredViewAsType(source, R.id.am_retailers_lay, "field 'retailerAMLay'", CardView.class);
    target.createPMOrderLay = Utils.findRequiredViewAsType(source, R.id.create_pm_order_lay, "field 'createPMOrderLay'", CardView.class);
    target.createPMOrderTitle = Utils.findRequiredViewAsType(source, R.id.creat_pm_order_title, "field 'createPMOrderTitle'", TextView.class);
    target.createPMOrderLayBg = Utils.findRequiredViewAsType(source, R.id.create_pm_order_lay_bg, "field 'createPMOrderLayBg'", LinearLayout.class);
    target.reviewPMOrderLay = Utils.findRequiredViewAsType(source, R.id.review_pm_order_lay, "field 'reviewPMOrderLay'", CardView.class);
    target.reviewPMOrderLayBg = Utils.findRequiredViewAsType(source, R.id.review_pm_order_lay_bg, "field 'reviewPMOrderLayBg'", LinearLayout.class);
  }

  /**
   * CallSuper makes any subclass overriding unbind call this version so these fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call sees the bindings as already released.
    this.target = null;

    // Nulling removes the fragment's references to the views so the fragment does not keep the old
    // hierarchy reachable.
    target.amOrderTodayDate = null;
    target.eveningPlacedOrderText = null;
    target.retailerPMLay = null;
    target.createAMOrderLay = null;
    target.createAMOrderTitle = null;
    target.createAMOrderLayBg = null;
    target.reviewAMOrderLay = null;
    target.reviewAMOrderLayBg = null;
    target.pmOrderTommrDate = null;
    target.morningPlacedOrderText = null;
    target.retailerAMLay = null;
    target.createPMOrderLay = null;
    target.createPMOrderTitle = null;
    target.createPMOrderLayBg = null;
    target.reviewPMOrderLay = null;
    target.reviewPMOrderLayBg = null;
  }
}
