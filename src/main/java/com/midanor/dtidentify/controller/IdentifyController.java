/*
 * Controller bound to a BaseActivity that adds nothing beyond what BaseController's constructor
 * sets up.
 */
package com.midanor.dtidentify.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;

public class IdentifyController extends BaseController {
    public IdentifyController(BaseActivity mActivity) {
        super(mActivity);
    }

}
