/*
 * Fills the activity's page field from the intent's "page" string extra whenever ARouter injects
 * into it, after looking up ARouter's serialization service.
 */
package com.midanor.dtidentify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FingerprintAndPatternActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FingerprintAndPatternActivity substitute = (FingerprintAndPatternActivity)target;
    // Stays null when the intent has no "page" extra, and the activity then treats it as any page
    // other than the lock setting page.
    substitute.page = substitute.getIntent().getStringExtra("page");
  }
}
