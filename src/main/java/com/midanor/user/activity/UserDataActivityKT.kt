/*
 * Lists the user's data sources in a RecyclerView and reloads them through UserDataPresenter each
 * time the screen resumes. Tapping an item with status 0 opens InfoAuthActivity for a result,
 * using the item's housekeeperId as the request code. onActivityResult then routes a successful
 * result by that id to the same fetch a normal tap would start. Any other tap shows a loading
 * dialog and asks the presenter for that category's data. Each presenter callback dismisses the
 * dialog, then either shows a toast or serialises the data with Gson into an extra for a detail
 * activity. Ids not in UserDataType fall back to opening a URL.
 */
package com.midanor.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.base.BaseApplication
import com.midanor.dtbase.utils.OpenUrlUtil
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.bean.BuDongChanResp
import com.midanor.dtdataengine.bean.CarInfo
import com.midanor.dtdataengine.bean.GongJiJinDataInfo
import com.midanor.dtdataengine.bean.GongJiJinResp
import com.midanor.dtdataengine.bean.LicenseInfo
import com.midanor.dtdataengine.bean.PersonalSettingInfo
import com.midanor.dtdataengine.bean.WJKeeperInfo
import com.midanor.dtdataengine.info.BuDongChanInfo
import com.midanor.user.R
import com.midanor.user.module.UserDataType
import com.google.gson.Gson

@Route(path = "/user/UserDataActivityKT")
class UserDataActivityKT : BaseActivity(), UserDataPresenter.IUserDataPresenter, UserDataAdapter.OnItemClickListener {

    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var rv: RecyclerView
    private var userDataAdapter: UserDataAdapter? = null
    private var userDataPresenter: UserDataPresenter? = null
    private var requestCode: Int? = null
    /**
     * Set by authorize() and read only by onActivityResult's fallback branch, so it holds the URL
     * of the last item sent for authorization.
     */
    private var url: String? = null

    override fun initLayout(): Int {
        return R.layout.user_activity_data
    }

    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)!!
        ivLeft = findViewById(R.id.iv_left)!!
        rv = findViewById(R.id.rv_data)!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle.text = "我的数据"
        rv.layoutManager = LinearLayoutManager(this)
        userDataAdapter = UserDataAdapter(this)
        rv.adapter = userDataAdapter
        userDataPresenter = UserDataPresenter(this)
    }

    override fun initListener() {
        ivLeft.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, including coming back from InfoAuthActivity or
        // a detail page, so the list is fetched again each time.
        userDataPresenter?.fetchUserData()
    }

    override fun onLoadUserDataSuccess(wjKeeperInfo: List<WJKeeperInfo.DataBean>?) {
        // The list is handed over as is, including null, and a full redraw follows.
        userDataAdapter?.list = wjKeeperInfo
        userDataAdapter?.notifyDataSetChanged()
    }

    override fun onLoadUserDataFail(err: String?) {
        Tools.showToast(err)
    }

    override fun onItemClick(data: WJKeeperInfo.DataBean?) {
        // A null item fails this check and reaches the when with a null id, which matches no case,
        // so openUrl is called with a null url.
        if (data?.status == 0) {
            this.authorize(data)
        } else {
            when (data?.housekeeperId) {
                UserDataType.PERSON.id -> {
                    // The dialog shown here is dismissed by the matching onLoad…Success or
                    // onLoad…Fail callback. SHE_BAO opens a URL directly and so shows no dialog.
                    showDialog()
                    userDataPresenter?.fetchPersonInfo()
                }
                UserDataType.LICENSE.id -> {
                    showDialog()
                    userDataPresenter?.fetchLicenseInfo()
                }
                UserDataType.SHE_BAO.id -> {
                    turnToSocialCard()
                }
                UserDataType.CAR_INFO.id -> {
                    showDialog()
                    userDataPresenter?.fetchCarInfo()
                }
                UserDataType.BU_DONG_CHAN.id -> {
                    showDialog()
                    userDataPresenter?.fetchRealEstate()
                }
                UserDataType.GONG_JI_JIN.id -> {
                    showDialog()
                    userDataPresenter?.fetchHousingFund()
                }

                else -> {
                    // Items whose id is not a known UserDataType open their own url.
                    OpenUrlUtil.openUrl(this, data?.url)
                }
            }
        }
    }

    private fun turnToSocialCard() {
        OpenUrlUtil.openUrl(this, BaseApplication.sSheBaoUrl)
    }


    private fun authorize(data: WJKeeperInfo.DataBean?) {
        val intent = Intent()
        this.url = data?.url
        intent.setClass(this, InfoAuthActivity::class.java)
        intent.putExtra("Type", getType(data))
        intent.putExtra("Img", data?.orgIcon)
        intent.putExtra("Name", data?.orgName)
        intent.putExtra("Id", data?.housekeeperId)
        // Using housekeeperId as the request code lets onActivityResult route by it. A null id
        // becomes -10, which reaches the fallback branch there unless some UserDataType id equals
        // -10.
        startActivityForResult(intent, data?.housekeeperId ?: -10)
    }

    private fun getType(data: WJKeeperInfo.DataBean?): String {
        return when (data?.housekeeperId) {
            UserDataType.LICENSE.id -> "License"
            UserDataType.CAR_INFO.id -> "Car"
            UserDataType.GONG_JI_JIN.id -> "GongJiJin"
            UserDataType.SHE_BAO.id -> "SheBao"
            UserDataType.PERSON.id -> "Person"
            UserDataType.BU_DONG_CHAN.id -> "BuDongChanInfo"
            else -> data?.orgName ?: ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other non-OK results do nothing. The list still refreshes through onResume.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UserDataType.PERSON.id -> {
                    userDataPresenter?.fetchPersonInfo()
                }

                UserDataType.LICENSE.id -> {
                    userDataPresenter?.fetchLicenseInfo()
                }
                UserDataType.SHE_BAO.id -> {
                    turnToSocialCard()
                }
                UserDataType.CAR_INFO.id -> {
                    userDataPresenter?.fetchCarInfo()
                }
                UserDataType.BU_DONG_CHAN.id -> {
                    userDataPresenter?.fetchRealEstate()
                }
                UserDataType.GONG_JI_JIN.id -> {
                    userDataPresenter?.fetchHousingFund()
                }
                else -> {
                    // The result Intent is not read. The URL comes from the field saved in
                    // authorize().
                    OpenUrlUtil.openUrl(this, url)
                }
            }
        }
    }

    override fun onLoadPersonInfoSuccess(personalSettingInfo: PersonalSettingInfo.DataBean?) {
        dismissDialog()
        val intent = Intent(this, PersonInfoActivity::class.java)
        intent.putExtra("Person", Gson().toJson(personalSettingInfo))
        startActivity(intent)
    }

    override fun onLoadPersonInfoFail(err: String?) {
        dismissDialog()
        Tools.showToast(err)
    }

    override fun onLoadLicenseInfoSuccess(licenseInfo: LicenseInfo.DataBean?) {
        dismissDialog()
        val intent = Intent()
        // Elvis binds tighter than ==, so this reads (size ?: 0) == 0. A null info or null
        // identities list counts as empty.
        if (licenseInfo?.identities?.size ?: 0 == 0) {
            Tools.showToast("暂无驾照信息")
        } else {
            intent.setClass(this, LicenseInfoActivity::class.java)
            intent.putExtra("License", Gson().toJson(licenseInfo))
            startActivity(intent)
        }
    }

    override fun onLoadLicenseInfoFail(err: String?) {
        dismissDialog()
        // A null error falls back to a generic busy message. The person and housing-fund failure
        // callbacks pass err straight through instead.
        Tools.showToast(if (err == null) "服务器繁忙请稍后再试" else err)
    }

    override fun onLoadCarInfoSuccess(carInfo: CarInfo.DataBean?) {
        dismissDialog()
        val intent = Intent()
        if (carInfo?.identities == null || carInfo.identities?.isEmpty() == true) {
            Tools.showToast("暂无车辆登记信息")
        } else {
            // Car info is only shown when an identity of type 16 is present
            var isContain = false
            // return@forEach only ends the current lambda call, so the loop keeps scanning the
            // remaining identities. The result is the same either way.
            carInfo.identities?.forEach {
                if (it.idType == 16) {
                    isContain = true
                    return@forEach
                }
            }
            if (!isContain) {
                Tools.showToast("暂无车辆登记信息")
                return
            }
            // The DataBean is wrapped in a new CarInfo so the extra carries the outer response
            // shape.
            val info = CarInfo()
            info.data = carInfo
            intent.setClass(this, CarInfoActivity::class.java)
            intent.putExtra("Car", Gson().toJson(info))
            startActivity(intent)
        }
    }

    override fun onLoadCarInfoFail(err: String?) {
        dismissDialog()
        Tools.showToast(if (err == null) "服务器繁忙请稍后再试" else err)
    }

    override fun onLoadRealEstateSuccess(buDongChanResp: List<BuDongChanInfo>?) {
        dismissDialog()
        if (buDongChanResp == null || buDongChanResp.isEmpty()) {
            Tools.showToast("未查到相关不动产数据，如有疑问联系吴江不动产登记中心。")
        } else {
            // The list is wrapped in a BuDongChanResp, the same wrapping done for car data.
            val resp = BuDongChanResp()
            resp.data = buDongChanResp
            val intent = Intent(this, BuDongChanInfoActivity::class.java)
            intent.putExtra("BuDongChanInfo", Gson().toJson(resp))
            startActivity(intent)
        }
    }

    override fun onLoadRealEstateFail(err: String?) {
        dismissDialog()
        Tools.showToast(if (err == null) "服务器繁忙请稍后再试" else err)
    }

    override fun onLoadHousingFundSuccess(gongJiJinDataInfo: GongJiJinDataInfo?) {
        dismissDialog()
        // As with licences, this reads (size ?: 0) == 0, so a null info or a null or empty body
        // shows the toast.
        if (gongJiJinDataInfo == null || gongJiJinDataInfo.body?.size ?: 0 == 0) {
            Tools.showToast("暂无公积金信息")
            return
        }
        // The housing-fund data is wrapped in a GongJiJinResp before serialising.
        val gongJiJinResp = GongJiJinResp()
        gongJiJinResp.data = gongJiJinDataInfo
        val intent = Intent(this, GongJiJinActivity::class.java)
        intent.putExtra("GongJiJin", Gson().toJson(gongJiJinResp))
        startActivity(intent)
    }

    override fun onLoadHousingFundFail(err: String?) {
        dismissDialog()
        Tools.showToast(err)
    }

    /**
     * The presenter reports that verification is needed, so after dismissing the dialog the screen
     * routes through ARouter to the verify screen by its path.
     */
    override fun onLoadAuthorize() {
        dismissDialog()
        ARouter.getInstance().build("/user/VerifyActivity").navigation()
    }
}
