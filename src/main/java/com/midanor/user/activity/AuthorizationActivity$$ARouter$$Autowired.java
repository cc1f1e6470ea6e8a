/*
 * Copies the "serviceId" string extra from the target activity's launch intent into its mServiceId
 * field when ARouter injects it. The target must be an AuthorizationActivity, or the cast throws.
 */
package com.midanor.user.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthorizationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthorizationActivity substitute = (AuthorizationActivity)target;
    substitute.mServiceId = substitute.getIntent().getStringExtra("serviceId");
  }
}
