/*
 * Lets the user add a shipping address or edit an existing one, chosen by the classname extra.
 * getIntentData pre-fills the form from the extras. initView asks EditAddressController for the
 * region tree, and initCity turns that tree into six parallel lists for a three-level province,
 * city and district picker. A picker choice sets the names and codes. saveAddress validates the
 * form, copies it into a single reused AddAddress and passes it to the controller's add or update
 * call. The picker opens only after initCity has filled the lists.
 */
package com.midanor.dtaddress.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midanor.dtaddress.R;
import com.midanor.dtaddress.controller.EditAddressController;
import com.midanor.dtaddress.view.MaxLengthWatcher;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.body.AddAddress;

import java.util.ArrayList;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvRight;


    private EditText etUserName;
    private EditText etPhone;
    private TextView tvShengShiXian;
    private LinearLayout rlShengShiXian;
    private EditText etStreet;
    private LinearLayout rlStreet;
    private EditText postCode;
    private EditText etAddress;
    private AppCompatCheckBox mySwitch;
    private TextView tvNum;

    private EditAddressController mEditAddressController;
    private String userName;
    private String userPhone;
    private String addressId;
    private String userStreet;
    private String userPostcode;
    private String userAddress;
    private String province;
    /**
     * Static, like cityCode and regionCode, so it is shared by all instances and keeps its value
     * after the screen closes; getIntentData resets it only when the intent has extras, and a
     * missing key sets it to null.
     */
    private static String provinceCode;
    private String city;
    private static String cityCode;
    private String district;
    private static String regionCode;
    /**
     * 1 marks the default address, 0 otherwise; kept in step with the checkbox.
     */
    private int isDefault;


    /**
     * Rebuilt on every showPickerView call; onBackPressed checks it to close an open picker.
     */
    private OptionsPickerView mCityPicker;

    /**
     *   用于存放第一级省份的code
     */
    private ArrayList<String> mListProvinceCode = new ArrayList<>();
    /**
     *   用于存放第一级省份的名字
     */
    private ArrayList<String> mListProvinceName = new ArrayList<>();

    /**
     *   用于存放第二级城市的code
     */
    private ArrayList<ArrayList<String>> mListCityCode = new ArrayList<>();

    /**
     *   用于存放第二级城市的名字
     */
    private ArrayList<ArrayList<String>> mListCityName = new ArrayList<>();

    /**
     *   用于存放第三级区县的code
     */

    private ArrayList<ArrayList<ArrayList<String>>> mListAreaCode = new ArrayList<>();

    /**
     *   用于存放第三级区县的名字
     */

    private ArrayList<ArrayList<ArrayList<String>>> mListAreaName = new ArrayList<>();
    /**
     * Holds the classname extra; saveAddress sends anything other than addAddress, including null,
     * down the update path.
     */
    private String addOrUpdateAddr;
    /**
     * Created once in initView and refilled on each save, so repeated saves send the same object
     * with fresh values.
     */
    private AddAddress mAddAddress;

    @Override
    public int initLayout() {
        return R.layout.dtaddress_activity_edit_address;
    }

    @Override
    protected void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_rightOfLeft);
        tvRight = (TextView) findViewById(R.id.tv_right);

        //用户名
        etUserName = (EditText) findViewById(R.id.et_user_name);
        //手机号码
        etPhone = (EditText) findViewById(R.id.et_phone);
        //省市县
        tvShengShiXian = (TextView) findViewById(R.id.tv_sheng_shi_xian);
        rlShengShiXian = (LinearLayout) findViewById(R.id.rl_sheng_shi_xian);
        //街道
        etStreet = (EditText)findViewById(R.id.et_street);
        rlStreet = (LinearLayout)findViewById(R.id.rl_street);
        //邮编
        postCode = (EditText) findViewById(R.id.tv_postcode);
        // 详细地址
        etAddress = (EditText) findViewById(R.id.et_address);
        //是否设置默认地址
        mySwitch = (AppCompatCheckBox) findViewById(R.id.mySwitch);
        tvNum = (TextView) findViewById(R.id.tv_number);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#0078D7"));
        getIntentData();
        mAddAddress = new AddAddress();
        // Only an update pre-fills the form; the region line joins the three names with no
        // separator, and a missing district extra adds nothing because it defaults to an empty
        // string.
        if ("updateAddress".equals(addOrUpdateAddr)){
            tvTitle.setText("修改地址");
            etUserName.setText(userName);
            etPhone.setText(userPhone);
            tvShengShiXian.setText(province +  city + district);
            postCode.setText(userPostcode);
            etAddress.setText(userAddress);
            if (1 == isDefault){
                mySwitch.setChecked(true);
            }else{
                mySwitch.setChecked(false);
            }
        }else if ("addAddress".equals(addOrUpdateAddr)){
            tvTitle.setText("新增地址");
        }

        etUserName.setSelected(true);
        mEditAddressController = new EditAddressController(this);
        // Requests the tree from root code 000000; until initCity fills the lists, tapping the
        // region row shows nothing.
        mEditAddressController.getAllCity("000000");

        /**
         *   设置不能输入表情
         */
        etAddress.setFilters(new InputFilter[]{Tools.getInputFilterForEmoji()});
        etUserName.setFilters(new InputFilter[]{Tools.getInputFilterForEmoji()});

    }

    @Override
    protected void initListener() {
        // Keeps isDefault at 1 while checked and 0 otherwise, so the saved value follows the last
        // toggle.
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isDefault = 1;
                }else {
                    isDefault = 0;
                }
            }
        });
        rlShengShiXian.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etAddress.addTextChangedListener(new MaxLengthWatcher(120, etAddress, tvNum));
    }

    @Override
    public void onClick(View view) {
        // Both back controls close the screen, the region row opens the picker, the save text
        // saves, and any other id is ignored.
        int id = view.getId();
        if (id == R.id.tv_rightOfLeft || id == R.id.iv_left) {
            finish();
        } else if (id == R.id.rl_sheng_shi_xian) {
            showPickerView();
        } else if (id == R.id.tv_right) {
            saveAddress();
        }

    }

    /**
     * 保存地址
     */
    private void saveAddress(){

        // The fields are read again on each save, replacing the values copied from the intent.
        userName = etUserName.getText().toString();
        userPhone = etPhone.getText().toString();
        userStreet =  etStreet.getText().toString();
        userPostcode = postCode.getText().toString();

        userAddress = etAddress.getText().toString();
        // Checks run in order and stop at the first failure, so one toast shows at a time;
        // province is filled only by the update extras or a picker choice, so a new address with
        // no region chosen stops here.
        if (TextUtils.isEmpty(userName)||TextUtils.isEmpty(userPhone)||TextUtils.isEmpty(province)){
            Tools.showToast("请填写完整邮寄地址");
            return;
        }
        // For example, a 4-character detail is rejected and a 5-character one passes this check.
        if (userAddress.length() < 5) {
            Tools.showToast("详细地址过于简单，请重新输入");
            return;
        }
        if (!RegExUtil.isPhoneNumber(userPhone)) {
            Tools.showToast("您输入的手机号格式不对，请重新输入");
            return;
        }

        if (!RegExUtil.isPostCode(userPostcode)) {
            Tools.showToast("您输入的邮编格式不对，请重新输入");
            return;
        }
        // The stored access token goes with the request, or an empty string if none is saved.
        mAddAddress.setToken(SharedPreferencesUtil.getString("access_token",""));
        mAddAddress.setReceiverName(userName);
        mAddAddress.setMobile(userPhone);
        mAddAddress.setZipCode(userPostcode);
        mAddAddress.setDetails(userAddress);
        mAddAddress.setProvince(province);
        mAddAddress.setProvinceCode(provinceCode);
        mAddAddress.setCity(city);
        mAddAddress.setCityCode(cityCode);
        mAddAddress.setDistrict(district);
        mAddAddress.setDistrictCode(regionCode);
        mAddAddress.setStreet("");
        // Sent as text, "1" or "0".
        mAddAddress.setIsDefault(""+isDefault);
        if ("addAddress".equals(addOrUpdateAddr)){
            mEditAddressController.addAddress(mAddAddress);
        }else{
            // Only the update path sets the id, taken from the address_id extra.
            mAddAddress.setId(addressId);
            mEditAddressController.updateAddress(mAddAddress);
        }

    }


    /**
     * 收集需要修改的地址信息
     */
    public void getIntentData() {
        // With no extras nothing is read, so the form stays empty and addOrUpdateAddr stays null,
        // which saveAddress treats as an update.
        if (getIntent() ==null || getIntent().getExtras()==null){
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Missing keys give null, except district, which gives an empty string, and isDefault,
        // which gives 0.
        addOrUpdateAddr = bundle.getString("classname");
        addressId = bundle.getString("address_id");
        userName  = bundle.getString("user_name");
        userPhone = bundle.getString("user_phone");
        province  = bundle.getString("province");
        provinceCode= bundle.getString("provinceCode");
        city = bundle.getString("city");
        cityCode = bundle.getString("cityCode");
        district = bundle.getString("district","");
        regionCode = bundle.getString("districtCode");

        userStreet = bundle.getString("user_street");
        userPostcode = bundle.getString("user_postcode");
        userAddress = bundle.getString("user_address");
        isDefault = bundle.getInt("isDefault", 0);
    }


    /**
     * 显示省市区选择器
     */
    private void showPickerView() {
        // Hides the soft keyboard first so it does not cover the picker.
        if (Tools.isShow(this)) {
            Tools.hideSoft(this);
        }
        mCityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The three indexes address the parallel lists built by initCity. For example,
                // options 2, 0, 3 picks the third province, its first city and that city's fourth
                // district. A level missing from the data yields an empty name and code here.
                province = mListProvinceName.get(options1);
                provinceCode = mListProvinceCode.get(options1);
                cityCode =  mListCityCode.get(options1).get(options2);
                city = mListCityName.get(options1).get(options2);
                regionCode =  mListAreaCode.get(options1).get(options2).get(options3);
                district = mListAreaName.get(options1).get(options2).get(options3);
                tvShengShiXian.setText(province + city + district);
            }
        })
                .setTitleText("城市选择")

                .setDividerColor(Color.BLACK)

                .setTextColorCenter(Color.parseColor("#4ec4e0"))

                .setContentTextSize(20)

                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .build();


        // The picker shows if any list has data, so a tap before initCity has run does nothing.
        if(!mListProvinceName.isEmpty()|| !mListCityName.isEmpty() || !mListAreaName.isEmpty()){
            mCityPicker.setPicker(mListProvinceName, mListCityName, mListAreaName);
            mCityPicker.show();
        }

    }

    @Override
    public void onBackPressed() {
        // A back press closes an open picker; otherwise it leaves the screen.
        if(mCityPicker != null && mCityPicker.isShowing()){
            mCityPicker.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     *  初始化数据
     */
    public void initCity(CityLocationInfo cityInfo) {

        // Clearing first makes a repeated response replace the lists rather than append to them.
        mListProvinceCode.clear();
        mListCityCode.clear();
        mListAreaCode.clear();
        mListProvinceName.clear();
        mListCityName.clear();
        mListAreaName.clear();

        /**
         *  获取第一级数据码和省份名字
         */
        ArrayList<String> listProvinceCode1 = new ArrayList<>();
        ArrayList<String> listProvinceName1 = new ArrayList<>();

        // The root's children are provinces; each code and name go to the same index in two lists.
        for (int i = 0; i < cityInfo.getData().getChildren().size(); i++) {
            String code = cityInfo.getData().getChildren().get(i).getCode();
            String text = cityInfo.getData().getChildren().get(i).getText();
                listProvinceCode1.add(code);
                listProvinceName1.add(text);
        }
        mListProvinceCode = listProvinceCode1;
        mListProvinceName = listProvinceName1;

            /**
             *  获取第二级数据和市级的名字
             */
        for (int i = 0; i < cityInfo.getData().getChildren().size(); i++) {
            //该省的市级编码
            ArrayList<String> mListCityCode1 = new ArrayList<String>();
            //该省的市级名字
            ArrayList<String> mListCityName1 = new ArrayList<String>();
            //该省的区级编码
            ArrayList<ArrayList<String>> mListAreaCode1 = new ArrayList<ArrayList<String>>();
            //该省的区级名字
            ArrayList<ArrayList<String>> mListAreaName1 = new ArrayList<ArrayList<String>>();
            //判断市级是否存在
            if (cityInfo.getData().getChildren().get(i).getChildren() != null) {
                // Each city adds one entry to the province's city lists and one district list to
                // its area lists, so all six lists stay aligned by index. For example, cities A
                // with three districts and B with none give cities [A, B] and districts [[d1, d2,
                // d3], [""]].
                for (int k = 0; k < cityInfo.getData().getChildren().get(i).getChildren().size(); k++) {
                    //该省的市级编码和名字
                    String cityCode = cityInfo.getData().getChildren().get(i).getChildren().get(k).getCode();
                    String cityName = cityInfo.getData().getChildren().get(i).getChildren().get(k).getText();
                        mListCityName1.add(cityName);
                        mListCityCode1.add(cityCode);
                    //第三级地址设置

                    ArrayList<String> mListAreaCode2 = new ArrayList<String>();
                    ArrayList<String> mListAreaName2 = new ArrayList<String>();

                    // 判断区级是否存在
                    if (cityInfo.getData().getChildren().get(i).getChildren().get(k).getChildren() != null) {
                        for (int j = 0; j < cityInfo.getData().getChildren().get(i).getChildren().get(k).getChildren().size(); j++) {
                                String areaCode = cityInfo.getData().getChildren().get(i).getChildren().get(k).getChildren().get(j).getCode();
                                String areaName = cityInfo.getData().getChildren().get(i).getChildren().get(k).getChildren().get(j).getText();
                                mListAreaCode2.add(areaCode);
                                mListAreaName2.add(areaName);
                        }
                    } else {
                        // A city with no district children gets one empty entry, so the third
                        // wheel still has an option at index 0.
                        mListAreaCode2.add("");
                        mListAreaName2.add("");
                    }

                    mListAreaCode1.add(mListAreaCode2);
                    mListAreaName1.add(mListAreaName2);

                }

            } else {
                // A province with no cities gets one empty city holding one empty district,
                // keeping all three levels the same shape; here the code and name lists share one
                // inner list holding a single empty string.
                mListCityCode1.add("");
                mListCityName1.add("");
                ArrayList<String> mListAreaCode2 = new ArrayList<String>();
                mListAreaCode2.add("");
                mListAreaCode1.add(mListAreaCode2);
                mListAreaName1.add(mListAreaCode2);
            }

            // Appended once per province, so index i here matches index i in the province lists.
            mListCityCode.add(mListCityCode1);
            mListCityName.add(mListCityName1);
            mListAreaCode.add(mListAreaCode1);
            mListAreaName.add(mListAreaName1);
        }
    }
}
