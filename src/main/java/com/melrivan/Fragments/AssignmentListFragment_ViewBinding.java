/*
 * Both lookups search only the source view passed in; unbind nulls target first, so a second
 * unbind throws IllegalStateException.
 */
package com.melrivan.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

/**
 * Binds AssignmentListFragment's list and empty view to views in source and clears them again on
 * unbind.
 */
public class AssignmentListFragment_ViewBinding implements Unbinder {
  private AssignmentListFragment target;

  @UiThread
  public AssignmentListFragment_ViewBinding(AssignmentListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
