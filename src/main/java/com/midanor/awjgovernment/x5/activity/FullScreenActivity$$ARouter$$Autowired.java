/*
 * When ARouter injects a FullScreenActivity, fills its title and url fields from the string extras
 * of the same names on its launching intent. A missing extra leaves the field null.
 */
package com.midanor.awjgovernment.x5.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FullScreenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FullScreenActivity; any other object fails this cast.
    FullScreenActivity substitute = (FullScreenActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
