/*
 * Shows the legal-person profile and lets the user change the avatar, with two presenters doing
 * the network work and calling back into this activity. LegalInfoPresenter refreshes the profile
 * and default address on every resume through onLoadLegalInfo and onLoadDefaultAddress.
 * LegalAvatarPresenter uploads a chosen image and answers through the upload callbacks. The avatar
 * path runs from the row click to Matisse, then through onActivityResult and uploadAvatar (scale,
 * save, open dialog) to one of the three upload callbacks, each of which closes the dialog.
 */
package com.midanor.user.legal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.bean.DefaultAddressInfo
import com.midanor.dtdataengine.bean.kt.LegalInfo
import com.midanor.user.R
import com.midanor.user.activity.ChangePwdActivity
import com.midanor.user.util.PhotoBitmapUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import java.io.File

/**
 * Profile of the signed-in legal-person account: avatar, organisation, contact data and the
 * entries to authentication, organisation management, addresses and the password change.
 */
class LegalInfoActivity : BaseActivity(), View.OnClickListener,
        LegalInfoPresenter.ILegalInfoPresenter, LegalAvatarPresenter.ILegalAvatarPresenter {

    /**
     * All views are bound in findView; because they are lateinit, reading one before that throws.
     */
    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var llAvatar: LinearLayout
    private lateinit var ivAvatar: ImageView
    private lateinit var tvEnterpriseName: TextView
    private lateinit var tvCreditCode: TextView
    private lateinit var tvUserName: TextView
    private lateinit var tvId: TextView
    private lateinit var tvPhone: TextView
    private lateinit var llAuth: LinearLayout
    private lateinit var tvAuthStatus: TextView
    private lateinit var llLegalManager: LinearLayout
    private lateinit var llAddress: LinearLayout
    private lateinit var tvDefaultAddress: TextView
    private lateinit var llChangePwd: LinearLayout

    /**
     * Created in initView and first used in onResume, so initView must run before the first
     * resume.
     */
    private lateinit var legalInfoPresenter: LegalInfoPresenter
    private lateinit var legalAvatarPresenter: LegalAvatarPresenter

    override fun initLayout(): Int {
        return R.layout.user_activity_legal_info
    }

    override fun findView() {
        // The !! throws at once if an id is missing from the layout, instead of failing later on
        // first use.
        tvTitle = findViewById(R.id.tv_title)!!
        ivLeft = findViewById(R.id.iv_left)!!
        llAvatar = findViewById(R.id.ll_avatar)!!
        ivAvatar = findViewById(R.id.iv_avatar)!!
        tvEnterpriseName = findViewById(R.id.tv_enterprise_name)!!
        tvCreditCode = findViewById(R.id.tv_credit_code)!!
        tvUserName = findViewById(R.id.tv_userName)!!
        tvId = findViewById(R.id.tv_id)!!
        tvPhone = findViewById(R.id.tv_phone)!!
        llAuth = findViewById(R.id.ll_auth)!!
        tvAuthStatus = findViewById(R.id.tv_auth_status)!!
        llLegalManager = findViewById(R.id.ll_legal_manager)!!
        llAddress = findViewById(R.id.ll_address)!!
        tvDefaultAddress = findViewById(R.id.tv_defaultAddress)!!
        llChangePwd = findViewById(R.id.ll_changePwd)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "法人信息"
        legalInfoPresenter = LegalInfoPresenter(this)
        legalAvatarPresenter = LegalAvatarPresenter(this)
    }

    override fun initListener() {
        ivLeft.setOnClickListener(this)
        llAvatar.setOnClickListener(this)
        llAuth.setOnClickListener(this)
        llLegalManager.setOnClickListener(this)
        llAddress.setOnClickListener(this)
        llChangePwd.setOnClickListener(this)
    }

    /**
     * Reloads on every resume, so changes made on the screens opened from here show up on return.
     */
    override fun onResume() {
        super.onResume()
        legalInfoPresenter.fetchLegalInfo()
        legalInfoPresenter.fetchDefaultAddress()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> finish()
            R.id.ll_avatar -> Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(GlideEngine())
                    .forResult(REQUEST_CODE_AVATAR)
            R.id.ll_auth -> startActivity(LegalAuthChannelActivity.sIntentForLegalAuthChannelActivity(this))
            R.id.ll_legal_manager -> startActivity(LegalManagerActivity.sIntentForLegalManagerActivity(this))
            R.id.ll_address -> ARouter.getInstance().build("/address/ReceivingAddressActivity").navigation(this)
            R.id.ll_changePwd -> turnToNextActivity(ChangePwdActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a picker left without RESULT_OK and a result without data all
        // return before any path is read.
        if (requestCode != REQUEST_CODE_AVATAR || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val paths = Matisse.obtainPathResult(data)
        if (paths == null || paths.isEmpty()) {
            return
        }
        // maxSelectable(1) allows at most one path, so only index 0 is used.
        uploadAvatar(paths[0])
    }

    /**
     * The picture is scaled down and written to the cache folder before it is uploaded.
     */
    private fun uploadAvatar(path: String) {
        // Null when the file can't be decoded; nothing is uploaded and no dialog opens.
        val bitmap: Bitmap? = PhotoBitmapUtils.getSmallBitmap(path)
        if (bitmap == null) {
            Tools.showToast("图片读取失败")
            return
        }
        // The fixed cache file name means each upload overwrites the previous copy, and this saved
        // file, not the original, is what gets uploaded.
        val saved = PhotoBitmapUtils.savePhotoToSD(bitmap, this, File(cacheDir, "legal_avatar.jpg").absolutePath)
        if (Tools.isEmpty(saved)) {
            Tools.showToast("图片保存失败")
            return
        }
        // Opened only after both local steps have succeeded, and closed only by the upload
        // callbacks below.
        showDialog("正在上传")
        legalAvatarPresenter.setLegalAvatar(File(saved))
    }

    override fun onLoadLegalInfo(legalInfo: LegalInfo?) {
        // A null profile leaves the previous values on screen.
        if (legalInfo == null) {
            return
        }
        Glide.with(this).load(legalInfo.headpicture)
                .circleCrop()
                .placeholder(R.drawable.user_img_avatar)
                .into(ivAvatar)
        tvEnterpriseName.text = legalInfo.enterpriseName
        tvCreditCode.text = legalInfo.creditCode
        // An empty name or ID number shows the not-authenticated text instead of a blank field.
        tvUserName.text = if (Tools.isEmpty(legalInfo.username)) "未认证" else legalInfo.username
        tvId.text = if (Tools.isEmpty(legalInfo.idnum)) "未认证" else legalInfo.idnum
        tvPhone.text = legalInfo.mobilephone
        // Level "1" is an account that has not passed any authentication yet.
        tvAuthStatus.text = if (legalInfo.authlevel == "1" || Tools.isEmpty(legalInfo.authlevel)) "未认证" else "已认证"
    }

    override fun onLoadDefaultAddress(defaultAddressInfo: DefaultAddressInfo.DataBean?) {
        // The details alone decide this: when they are null, the not-set text shows even if the
        // province or city came back.
        if (defaultAddressInfo?.details == null) {
            tvDefaultAddress.text = "未设置默认地址"
        } else {
            // Missing parts become empty strings, so province A, no city, district B and details C
            // give ABC.
            tvDefaultAddress.text = (defaultAddressInfo.province ?: "") + (defaultAddressInfo.city ?: "") +
                    (defaultAddressInfo.district ?: "") + defaultAddressInfo.details
        }
    }

    /**
     * Both failure callbacks close the dialog that uploadAvatar opened and show the message from
     * the presenter.
     */
    override fun onUploadImgFail(err: String) {
        dismissDialog()
        Tools.showToast(err)
    }

    override fun onUploadAvatarSuccess(url: String) {
        dismissDialog()
        Tools.showToast("头像修改成功")
        // The new URL is loaded directly, so the avatar changes without waiting for the reload on
        // the next resume.
        Glide.with(this).load(url)
                .circleCrop()
                .placeholder(R.drawable.user_img_avatar)
                .into(ivAvatar)
    }

    override fun onUploadAvatarFail(err: String) {
        dismissDialog()
        Tools.showToast(err)
    }

    companion object {
        private const val REQUEST_CODE_AVATAR = 130
    }
}
