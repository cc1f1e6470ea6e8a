/*
 * Generated ARouter injector that copies the "appId" and "title" string extras of a
 * MsgDetailActivity's launch intent into its mAppId and mTitle fields.
 */
package com.midanor.user.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MsgDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MsgDetailActivity; any other object fails this cast.
    MsgDetailActivity substitute = (MsgDetailActivity)target;
    substitute.mAppId = substitute.getIntent().getStringExtra("appId");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
