/*
 * ARouter injector for CredentialsActivity: inject casts its argument to CredentialsActivity and
 * sets its type from the "type" intent extra, keeping the current value when the extra is absent.
 */
package com.midanor.dtcard.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CredentialsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: CredentialsActivity = `object` as CredentialsActivity
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
    }
}
