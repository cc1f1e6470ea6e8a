/*
 * Edits one of three kinds of user record, chosen by the "biaoti2" extra: an address (setContacts,
 * setPhone, district, detail), a work organization, or a school with an education level. initView
 * picks which rows to show and prefills them from other extras, then asks DataSecretaryController
 * for the region tree. initCity turns that tree into parallel province, city and area lists, which
 * showPickerView feeds to a three-level picker. A pick writes the city and area codes to
 * SharedPreferences under "shi" and "qu". The submit button reads them back, fills an
 * AddressSetBean and hands it to the controller's setAddress.
 */
package com.midanor.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.AddressSetBean;
import com.midanor.dtdataengine.bean.CityLocationInfo;

import java.util.ArrayList;

public class DataAddChangeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView tvShengShiXian;
    private EditText mEtFirst;
    private EditText mEtSecond;
    private EditText mEtThird;
    private Button mBtAdmit;
    private DataSecretaryController mDataSecretaryController;
    /**
     * Created once in initView and reused by every submit, so fields set by an earlier submit stay
     * on the bean for the next one.
     */
    private AddressSetBean mAddressSetBean;
    private LinearLayout mLlFifth;
    private EditText mEtFourth;
    private Spinner mSpFifth;
    private LinearLayout mLlFirst;
    private LinearLayout mLlSecond;
    private LinearLayout mLlThird;
    private LinearLayout mLlFourth;
    private View mVFirst;
    private View mVSecond;
    private View mVThird;
    private View mVFourth;
    private TextView mTvFirstTitle;
    private TextView mTvScecondTitle;
    private TextView mTvThirdTitle;
    private TextView mTvFouthTitle;
    private TextView mTvSixth;
    private LinearLayout mLlSixth;
    private TextView mTvSixTitle;
    /**
     * Reloaded from SharedPreferences at the start of every click, so they always hold the last
     * stored codes rather than anything kept from an earlier click.
     */
    private String shi;
    private String qu;
    /**
     * Static, so the last pick's codes are shared by every instance of this activity. Only the
     * picker listener writes them; the same names inside initCity are locals and leave these
     * untouched.
     */
    private static String provinceCode;
    private static String cityCode;
    private static String regionCode;
    private OptionsPickerView mCityPicker;
    /**
     * Parallel lists indexed [province][city][area]: the code list and the name list at the same
     * indices describe the same place. Only initCity fills them; the picker shows the name lists,
     * and its listener reads both kinds by the same indices.
     */
    private ArrayList<String> mListProvinceCode = new ArrayList<>();
    private ArrayList<String> mListProvinceName = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCityCode = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCityName = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListAreaCode = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListAreaName = new ArrayList<>();
    /**
     * Names of the last pick, joined into the area text.
     */
    private String province;
    private String city;
    private String district;

    @Override
    protected int initLayout() {
        return R.layout.data_add_change;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mVFirst = findViewById(R.id.v_first);
        mVSecond = findViewById(R.id.v_second);
        mVThird = findViewById(R.id.v_third);
        mVFourth = findViewById(R.id.v_fourth);
        mTvFirstTitle = (TextView) findViewById(R.id.tv_firsttitle);
        mTvScecondTitle = (TextView) findViewById(R.id.tv_secondtitle);
        mTvThirdTitle = (TextView) findViewById(R.id.tv_thirdtitle);
        mTvFouthTitle = (TextView) findViewById(R.id.tv_fouthtitle);
        mTvSixTitle = (TextView) findViewById(R.id.tv_sixthtitle);
        mSpFifth = (Spinner) findViewById(R.id.sp_fifth);
        mLlFirst = (LinearLayout) findViewById(R.id.ll_first);
        mLlSecond = (LinearLayout) findViewById(R.id.ll_second);
        mLlThird = (LinearLayout) findViewById(R.id.ll_third);
        mLlFourth = (LinearLayout) findViewById(R.id.ll_fourth);
        mLlFifth = (LinearLayout) findViewById(R.id.ll_fifth);
        mLlSixth = (LinearLayout) findViewById(R.id.ll_sixth);
        mEtFirst = (EditText) findViewById(R.id.et_first);
        mEtSecond = (EditText) findViewById(R.id.et_second);
        mEtThird = (EditText) findViewById(R.id.et_third);
        mEtFourth = (EditText) findViewById(R.id.et_fourth);
        mTvSixth = (TextView) findViewById(R.id.tv_sixth);
        mBtAdmit = (Button) findViewById(R.id.bt_admit);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // biaoti2 decides which rows are prefilled here and which bean fields the submit sends. A
        // title that matches none of the three branches prefills nothing, and submit then sends
        // nothing.
        String biaoti2 = getIntent().getExtras().getString("biaoti2");

        mTvTitle.setText(biaoti2);

        if (biaoti2.equals("通讯地址")) {

            mVFirst.setVisibility(View.VISIBLE);
            mVSecond.setVisibility(View.VISIBLE);
            mVThird.setVisibility(View.VISIBLE);
            mTvFirstTitle.setText("联系人");
            mEtFirst.setText(getIntent().getExtras().getString("lianxiren"));

            mTvScecondTitle.setText("联系电话");
            mEtSecond.setText(getIntent().getExtras().getString("lianxidianhua"));
            mLlSecond.setVisibility(View.VISIBLE);

            mTvSixTitle.setText("地区");
            mTvSixth.setText(getIntent().getExtras().getString("diqu"));
            mLlSixth.setVisibility(View.VISIBLE);

            mTvThirdTitle.setText("详细地址");
            mEtThird.setText(getIntent().getExtras().getString("xiangxidizhi"));
            mLlThird.setVisibility(View.VISIBLE);


        } else if (biaoti2.equals("工作单位")) {
            // The work-organization form reuses only the first row, relabelled and prefilled.
            mTvFirstTitle.setText("单位名称");
            mEtFirst.setText(getIntent().getExtras().getString("gongzuodanwei"));

        } else if (biaoti2.equals("学历学校")) {

            mVFourth.setVisibility(View.VISIBLE);
            mLlFifth.setVisibility(View.VISIBLE);

            // xueli is a 1-based level held as a string, so the spinner position is one less: "3"
            // selects position 2. Integer.valueOf throws NumberFormatException on non-numeric
            // text.
            if (getIntent().getExtras().getString("xueli") != null) {

                int xueliSelectPosition = Integer.valueOf(getIntent().getExtras().getString("xueli")) - 1;
                mSpFifth.setSelection(xueliSelectPosition);
            }

            mTvFirstTitle.setText("学校名称");
            mEtFirst.setText(getIntent().getExtras().getString("xuexiaomingcheng"));
        }

        // The controller is given this activity, and getAllCity is called with a fixed code. The
        // picker stays closed until initCity has filled the lists.
        mDataSecretaryController = new DataSecretaryController(this);
        mDataSecretaryController.getAllCity("000000");
        mAddressSetBean = new AddressSetBean();

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtAdmit.setOnClickListener(this);
        mTvSixth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The region codes are read from SharedPreferences, not from the shown area text: the
        // stored address's code (DataAddActivity) or the last pick. They default to "0".
        shi = SharedPreferencesUtil.getString("shi", "0");
        qu = SharedPreferencesUtil.getString("qu", "0");
        // The title is read again rather than kept from initView; it selects the submit branch
        // below.
        String biaoti2 = getIntent().getExtras().getString("biaoti2");
        String strFirst = mEtFirst.getText().toString().trim();     //联系人
        String strSecond = mEtSecond.getText().toString().trim();   //联系电话
        String strThird = mEtThird.getText().toString().trim();     //详细地址
        mEtFourth.getText().toString().trim();
        // The spinner's text, not its position, is mapped to an education code below.
        String strFifth = mSpFifth.getSelectedItem().toString().trim(); //学历

        if (id == R.id.iv_left) {
            finish();

        } else if (id == R.id.tv_sixth) {//地址按钮

            showPickerView();

        } else if (id == R.id.bt_admit) {

            if (biaoti2.equals("通讯地址")) {//判断是否为通讯地址

                // Only the three text fields are required. The area is not checked, so a submit
                // without a pick sends whatever "qu" or "shi" holds, "0" by default.
                if (strFirst.equals("") || strSecond.equals("") || strThird.equals("")) {
                    Tools.showToast("请填写完整后提交");
                } else {
                    // Type is "0" here, "2" for the work organization and "1" for the school; each
                    // branch sets only its own fields on the shared bean.
                    mAddressSetBean.setType("0");
                    mAddressSetBean.setContacts(strFirst);
                    mAddressSetBean.setPhone(strSecond);
                    // 没有区县代码时使用城市代码
                    if (qu.isEmpty()){
                        mAddressSetBean.setDistrictId(shi);
                    }else {
                        mAddressSetBean.setDistrictId(qu);
                    }
                    mAddressSetBean.setDetailedAddress(strThird);
                    mDataSecretaryController.setAddress(mAddressSetBean);
                }
            } else if (biaoti2.equals("工作单位")) {//判断是否为工作单位

                if (strFirst.equals("")) {
                    Tools.showToast("请填写完整后提交");
                } else {
                    mAddressSetBean.setType("2");
                    mAddressSetBean.setWorkOrganization(strFirst);
                    mDataSecretaryController.setAddress(mAddressSetBean);
                }


            } else if (biaoti2.equals("学历学校")) {//判断是否为学校

                if (strFirst.equals("")) {
                    Tools.showToast("请填写完整后提交");
                } else {
                    mAddressSetBean.setType("1");
                    //1,2,3,4,5,6,7 学历对应字符串
                    if (strFifth.equals("无学历")) {
                        mAddressSetBean.setEducation("1");

                    } else if (strFifth.equals("小学")) {
                        mAddressSetBean.setEducation("2");

                    } else if (strFifth.equals("初中")) {
                        mAddressSetBean.setEducation("3");
                    } else if (strFifth.equals("高中（职高、中专）")) {
                        mAddressSetBean.setEducation("4");
                    } else if (strFifth.equals("大专（高职）")) {
                        mAddressSetBean.setEducation("5");
                    } else if (strFifth.equals("本科")) {
                        mAddressSetBean.setEducation("6");
                    } else if (strFifth.equals("研究生")) {
                        mAddressSetBean.setEducation("7");
                    }

                    // If the spinner text matches none of the seven labels, the bean's education
                    // field keeps whatever value it already had.
                    mAddressSetBean.setSchool(strFirst);
                    mDataSecretaryController.setAddress(mAddressSetBean);
                }
            }
        }
    }

    private void showPickerView() {// 弹出选择器

        // Hides the soft keyboard first when Tools.isShow reports it shown, so it doesn't cover
        // the picker.
        if (Tools.isShow(this)) {
            Tools.hideSoft(this);
        }

        // A new picker is built on every open and replaces any earlier one held in mCityPicker.
        mCityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indices address the parallel lists directly. initCity's placeholder
                // entries ensure every province has a city at options2 and every city an area at
                // options3.
                province = mListProvinceName.get(options1);
                provinceCode = mListProvinceCode.get(options1);
                cityCode = mListCityCode.get(options1).get(options2);
                city = mListCityName.get(options1)
                        .get(options2);                 //滚轮城市名称
                regionCode = mListAreaCode.get(options1).get(options2).get(options3);
                district = mListAreaName.get(options1).get(options2)
                        .get(options3);            //滚轮县区名称
                mTvSixth.setText(province + city + district);
                // Storing the codes lets onClick read them back on submit. regionCode is "" for a
                // city without areas, which makes the submit fall back to the city code.
                SharedPreferencesUtil.putString("shi", cityCode);
                SharedPreferencesUtil.putString("qu", regionCode);

            }
        })
                .setTitleText("城市选择")// 标题
                .setDividerColor(Color.BLACK)// 设置分割线的颜色
                .setTextColorCenter(Color.parseColor("#4ec4e0"))// 设置选中项的颜色
                .setContentTextSize(20)// 设置选项的文字大小
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)// 设置是否能点击Picker以外的部分取消Picker
                .build();

        // Returns without showing the picker only when all three name lists are empty, that is
        // before initCity has run or when the tree had no top-level children.
        if (mListProvinceName.isEmpty() && mListCityName.isEmpty() && mListAreaName.isEmpty()) {// 判断是否已有地址
            return;
        }
        mCityPicker.setPicker(mListProvinceName, mListCityName, mListAreaName);// 把已有地址填充上去
        mCityPicker.show();// 展示
    }

    @Override
    public void onBackPressed() {
        // Closes an open picker before passing the press on to the default back handling.
        if (mCityPicker != null && mCityPicker.isShowing()) {
            mCityPicker.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds all six lists from cityLocationInfo.getData(). Its children become the province
     * entries, their children the city entries, and theirs the area entries.
     */
    public void initCity(CityLocationInfo cityLocationInfo) {
        mListProvinceCode.clear();
        mListCityCode.clear();
        mListAreaCode.clear();
        mListProvinceName.clear();
        mListCityName.clear();
        mListAreaName.clear();

        ArrayList<String> mListTempProvinceCode = new ArrayList<>();
        ArrayList<String> mListTempProvinceName = new ArrayList<>();
        for (int i = 0; i < cityLocationInfo.getData().getChildren().size(); i++) {
            String provinceCode = cityLocationInfo.getData().getChildren().get(i).getCode();
            String provinceName = cityLocationInfo.getData().getChildren().get(i).getText();
            mListTempProvinceCode.add(provinceCode);
            mListTempProvinceName.add(provinceName);
        }

        // Replaces the cleared province lists with the new ones. The city and area lists are kept
        // and get one entry appended per province, so index i lines up across all six.
        mListProvinceCode = mListTempProvinceCode;
        mListProvinceName = mListTempProvinceName;

        for (int i = 0; i < cityLocationInfo.getData().getChildren().size(); i++) {
            ArrayList<String> mListCityCodeTemp = new ArrayList<>();
            ArrayList<String> mListCityNameTemp = new ArrayList<>();
            ArrayList<ArrayList<String>> mListAreaCodeTemp = new ArrayList<>();
            ArrayList<ArrayList<String>> mListAreaNameTemp = new ArrayList<>();

            // A province without children still gets one "" city holding one "" area, so the
            // picker's indices always resolve.
            if (cityLocationInfo.getData().getChildren().get(i).getChildren() != null) {

                for (int j = 0; j < cityLocationInfo.getData().getChildren().get(i).getChildren().size(); j++) {
                    String cityCode = cityLocationInfo.getData().getChildren().get(i).getChildren().get(j).getCode();
                    String cityName = cityLocationInfo.getData().getChildren().get(i).getChildren().get(j).getText();
                    mListCityCodeTemp.add(cityCode);
                    mListCityNameTemp.add(cityName);

                    ArrayList<String> mListAreaCodeTempItem = new ArrayList<>();
                    ArrayList<String> mListAreaNameTempItem = new ArrayList<>();
                    // A city without children gets a single "" area.
                    if (cityLocationInfo.getData().getChildren().get(i).getChildren().get(j).getChildren() != null) {
                        for (int k = 0; k < cityLocationInfo.getData().getChildren().get(i).getChildren().get(j).getChildren().size(); k++) {
                            String areaCode = cityLocationInfo.getData().getChildren().get(i).getChildren().get(j).getChildren().get(k).getCode();
                            String areaName = cityLocationInfo.getData().getChildren().get(i).getChildren().get(j).getChildren().get(k).getText();
                            mListAreaCodeTempItem.add(areaCode);
                            mListAreaNameTempItem.add(areaName);
                        }
                    } else {
                        //直辖县代码属性名为null
                        mListAreaCodeTempItem.add("");
                        mListAreaNameTempItem.add("");
                    }
                    mListAreaCodeTemp.add(mListAreaCodeTempItem);
                    mListAreaNameTemp.add(mListAreaNameTempItem);
                }
            } else {
                // Worked case: a province with null children yields city lists [""] and area lists
                // [[""]], so a pick there stores "" under both "shi" and "qu".
                mListCityCodeTemp.add("");
                mListCityNameTemp.add("");
                ArrayList<String> mListAreaCodeTempItem = new ArrayList<>();
                mListAreaCodeTempItem.add("");
                mListAreaCodeTemp.add(mListAreaCodeTempItem);
                mListAreaNameTemp.add(mListAreaCodeTempItem);
            }
            mListCityCode.add(mListCityCodeTemp);
            mListCityName.add(mListCityNameTemp);
            mListAreaCode.add(mListAreaCodeTemp);
            mListAreaName.add(mListAreaNameTemp);
        }
    }
}
