package com.melrivan.extra;

import android.view.View;

/**
 * It has one abstract method, so a lambda or method reference can implement it.
 */
public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
