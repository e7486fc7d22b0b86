/*
 * Fills LoginActivity's login button and its two text fields from a view tree, and clears them on
 * unbind. Both constructors look up each view by id and fail if a view is absent or of another
 * type. unbind clears the target it holds, so a second call throws.
 */
package com.melrivan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the three views of LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the root that is searched, so the activity's layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.bntlogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'bntlogin'", Button.class);
        target.txtpass = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'txtpass'", EditText.class);
        target.txtusername = Utils.findRequiredViewAsType(source, R.id.editText, "field 'txtusername'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bntlogin = null;
        target.txtpass = null;
        target.txtusername = null;
    }
}
