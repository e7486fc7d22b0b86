/*
 * Looks up fifteen views of CollectionActivity's layout by id and stores each in the activity's
 * matching field, then on unbind sets all of them back to null. The one-argument constructor
 * searches the window's decor view; the two-argument one searches only the given view. Each lookup
 * passes its field's name, so a missing or wrongly typed view is reported against that field.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.melrivan.R;
import com.ncorti.slidetoact.SlideToActView;

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // The decor view is the root of the whole window, so the lookups only succeed once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.todayLable = Utils.findRequiredViewAsType(source, R.id.today_lable, "field 'todayLable'", TextView.class);
    target.yesterdayLable = Utils.findRequiredViewAsType(source, R.id.yest_lable, "field 'yesterdayLable'", TextView.class);
    target.todayCollectionAmount = Utils.findRequiredViewAsType(source, R.id.today_collection_amount, "field 'todayCollectionAmount'", TextView.class);
    target.yesterdayCollectionAmount = Utils.findRequiredViewAsType(source, R.id.yest_collection_amount, "field 'yesterdayCollectionAmount'", TextView.class);
    target.priorAmount = Utils.findRequiredViewAsType(source, R.id.prior_amount, "field 'priorAmount'", TextView.class);
    target.priorEdit = Utils.findRequiredViewAsType(source, R.id.prior_edit, "field 'priorEdit'", ImageView.class);
    target.totalCollectionAmount = Utils.findRequiredViewAsType(source, R.id.total_collection_amount, "field 'totalCollectionAmount'", TextView.class);
    target.collectedAmountEdit = Utils.findRequiredViewAsType(source, R.id.collected_amount, "field 'collectedAmountEdit'", EditText.class);
    target.newBalanceAmount = Utils.findRequiredViewAsType(source, R.id.new_balance_amount, "field 'newBalanceAmount'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.saveBalanceBtnSwipe = Utils.findRequiredViewAsType(source, R.id.btn_save_balance_swipe, "field 'saveBalanceBtnSwipe'", SlideToActView.class);
    target.retailerArrow = Utils.findRequiredViewAsType(source, R.id.retailer_arrow, "field 'retailerArrow'", ImageView.class);
    target.dateLable = Utils.findRequiredViewAsType(source, R.id.date_lable, "field 'dateLable'", TextView.class);
    target.collectionLay = Utils.findRequiredViewAsType(source, R.id.collection_lay, "field 'collectionLay'", LinearLayout.class);
    target.retailerSearchSpinner = Utils.findRequiredViewAsType(source, R.id.retailerSpinner, "field 'retailerSearchSpinner'", SingleSpinnerSearch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayLable = null;
    target.yesterdayLable = null;
    target.todayCollectionAmount = null;
    target.yesterdayCollectionAmount = null;
    target.priorAmount = null;
    target.priorEdit = null;
    target.totalCollectionAmount = null;
    target.collectedAmountEdit = null;
    target.newBalanceAmount = null;
    target.titleText = null;
    target.saveBalanceBtnSwipe = null;
    target.retailerArrow = null;
    target.dateLable = null;
    target.collectionLay = null;
    target.retailerSearchSpinner = null;
  }
}
