/*
 * Connects PersonInfoEditActivity's bound fields to the views in its layout and routes clicks on
 * the two gender boxes and the save button to onClickView. The constructor looks up each view by
 * id, casts it to the field's type, and keeps each view that receives a click listener. unbind
 * later clears the activity's fields and those listeners, and can run only once per binding.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class PersonInfoEditActivity_ViewBinding implements Unbinder {
  private PersonInfoEditActivity target;

  /**
   * Views that carry click listeners are kept in these fields so unbind can detach them.
   */
  private View view2131427599;

  private View view2131427598;

  private View view2131427489;

  @UiThread
  public PersonInfoEditActivity_ViewBinding(PersonInfoEditActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoEditActivity_ViewBinding(final PersonInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.et_qr_nike_name = Utils.findRequiredViewAsType(source, R.id.et_qr_nike_name, "field 'et_qr_nike_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_qr_gender_male, "field 'et_qr_gender_male' and method 'onClickView'");
    target.et_qr_gender_male = Utils.castView(view, R.id.et_qr_gender_male, "field 'et_qr_gender_male'", CheckBox.class);
    view2131427599 = view;
    // DebouncingOnClickListener drops a click that follows another before its reset runs on the
    // main thread, so a quick double tap on save triggers a single update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_qr_gender_female, "field 'et_qr_gender_female' and method 'onClickView'");
    target.et_qr_gender_female = Utils.castView(view, R.id.et_qr_gender_female, "field 'et_qr_gender_female'", CheckBox.class);
    view2131427598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.et_qr_email = Utils.findRequiredViewAsType(source, R.id.et_qr_email, "field 'et_qr_email'", EditText.class);
    target.et_qr_degree = Utils.findRequiredViewAsType(source, R.id.et_qr_degree, "field 'et_qr_degree'", EditText.class);
    target.et_qr_star_sign = Utils.findRequiredViewAsType(source, R.id.et_qr_star_sign, "field 'et_qr_star_sign'", EditText.class);
    target.et_qr_person_signature = Utils.findRequiredViewAsType(source, R.id.et_qr_person_signature, "field 'et_qr_person_signature'", EditText.class);
    // The save button is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_qr_save, "method 'onClickView'");
    view2131427489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoEditActivity target = this.target;
    // A second call throws, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qr_nike_name = null;
    target.et_qr_gender_male = null;
    target.et_qr_gender_female = null;
    target.et_qr_email = null;
    target.et_qr_degree = null;
    target.et_qr_star_sign = null;
    target.et_qr_person_signature = null;

    // Detaching the listeners drops their references to the activity.
    view2131427599.setOnClickListener(null);
    view2131427599 = null;
    view2131427598.setOnClickListener(null);
    view2131427598 = null;
    view2131427489.setOnClickListener(null);
    view2131427489 = null;
  }
}
