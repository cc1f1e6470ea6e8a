/*
 * Connects ApplicationAuthorActivity's view fields to views found under a root view, and routes
 * clicks on the submit view to its onViewClicked method. The constructor fills every field once.
 * unbind reverses this by nulling each field and removing the click listener, and a second unbind
 * throws because target is already null.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class ApplicationAuthorActivity_ViewBinding implements Unbinder {
  private ApplicationAuthorActivity target;

  private View viewSource;

  @UiThread
  public ApplicationAuthorActivity_ViewBinding(ApplicationAuthorActivity target) {
    // With no root given, lookups start at the activity window's decor view, so the views with
    // these ids must already be in the content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationAuthorActivity_ViewBinding(final ApplicationAuthorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    // The submit view is kept so that unbind can remove the listener it receives here.
    viewSource = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.authIcon = Utils.findRequiredViewAsType(source, R.id.auth_icon, "field 'authIcon'", ImageView.class);
    target.authDes = Utils.findRequiredViewAsType(source, R.id.auth_des, "field 'authDes'", TextView.class);
    target.idname = Utils.findRequiredViewAsType(source, R.id.idname, "field 'idname'", TextView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationAuthorActivity target = this.target;
    // A second unbind fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.tvTitle = null;
    target.authIcon = null;
    target.authDes = null;
    target.idname = null;
    target.appName = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
