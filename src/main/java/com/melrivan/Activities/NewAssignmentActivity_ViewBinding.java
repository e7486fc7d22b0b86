/*
 * Binds the four views that NewAssignmentActivity uses to its fields: it looks each one up by
 * resource id under a source view, and clears them all again on unbind. The one-argument
 * constructor uses the activity window's decor view as that source. unbind may run only once,
 * because it clears target before nulling the fields.
 */
package com.melrivan.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivan.R;

public class NewAssignmentActivity_ViewBinding implements Unbinder {
    private NewAssignmentActivity target;

    @UiThread
    public NewAssignmentActivity_ViewBinding(NewAssignmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAssignmentActivity_ViewBinding(NewAssignmentActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so dropping one of these ids from the layout breaks binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.route_recycler, "field 'recyclerView'", RecyclerView.class);
        target.assignmentDate = Utils.findRequiredViewAsType(source, R.id.assignment_date, "field 'assignmentDate'", EditText.class);
        // The save field is a RelativeLayout found by id bottom_lay, so anything set on it applies
        // to that whole layout.
        target.saveAssignmentBtn = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'saveAssignmentBtn'", RelativeLayout.class);
        target.newOldRG = Utils.findRequiredViewAsType(source, R.id.new_old_rg, "field 'newOldRG'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAssignmentActivity target = this.target;
        // A second unbind finds target already null and throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.assignmentDate = null;
        target.saveAssignmentBtn = null;
        target.newOldRG = null;
    }
}
