/*
 * Copies the "account" string extra from the launching intent into the target
 * GongJiJinDetailActivity's account field when ARouter injection runs for it.
 */
package com.midanor.user.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GongJiJinDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GongJiJinDetailActivity substitute = (GongJiJinDetailActivity) target;
    // getStringExtra returns null when the intent has no "account" extra, so account stays null
    // then.
    substitute.account = substitute.getIntent().getStringExtra("account");
  }
}
