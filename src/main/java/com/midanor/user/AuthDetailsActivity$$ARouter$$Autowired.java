/*
 * Copies the "id" and "size" string extras from an AuthDetailsActivity's launching Intent into its
 * mId and mSize fields when ARouter injects that target.
 */
package com.midanor.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AuthDetailsActivity, or this cast throws ClassCastException before any
    // field is set.
    AuthDetailsActivity substitute = (AuthDetailsActivity)target;
    substitute.mId = substitute.getIntent().getStringExtra("id");
    substitute.mSize = substitute.getIntent().getStringExtra("size");
  }
}
