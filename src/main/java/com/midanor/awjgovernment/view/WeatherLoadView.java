/*
 * Builds a weather header that inflates its own layout and shows the city, the current temperature
 * and condition, the next three days with icons and low/high temperatures, and an air-quality
 * badge. All three constructors end in the three-argument one, which inflates the layout and looks
 * up every child view once. The remaining methods only write into those cached references. Callers
 * push data through initData and initAirQuality. The alpha, cloud-position and placeholder-height
 * setters let an outside caller change how the header looks while it is on screen.
 */
package com.midanor.awjgovernment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AirQualityInfo;
import com.midanor.dtdataengine.bean.WeatherInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLoadView extends LinearLayout {

    /**
     * Kept only to get a LayoutInflater in initView.
     */
    private Context mContext;
    private TextView mTvAqi;
    private TextView mTvTip;
    /**
     * Spacer whose height is set from outside through setPlaceHolderHeight.
     */
    private View mPlaceHolder;
    private TextView mTvCity;
    private TextView mTvTemp;
    private ImageView mIvWeather;
    private ImageView mIvTomorrow;
    private ImageView mIvAfterTomorrow;
    private ImageView mIvThreeDaysFromNow;
    private TextView mTvTomorrow;
    private LinearLayout mWeatherView;
    /**
     * Custom cloud image whose horizontal start is driven through setStartXOfImageView and
     * reSetStartX.
     */
    private CloudImageView mCloudImageView;
    private TextView mTvAfterTomorrow;
    private TextView mTvThreeDaysFromNow;

    public WeatherLoadView(Context context) {
        this(context, null);
    }

    public WeatherLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView runs inside the constructor, so every child reference is assigned before any
        // public method can be called on this instance.
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.home_weather_load_view, this);
        mPlaceHolder = findViewById(R.id.view);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvAqi = (TextView) findViewById(R.id.tv_aqi);
        mTvTemp = (TextView) findViewById(R.id.tv_temp);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mIvWeather = (ImageView) findViewById(R.id.iv_weather);
        mIvTomorrow = (ImageView) findViewById(R.id.iv_tomorrow);
        mIvAfterTomorrow = (ImageView) findViewById(R.id.iv_afterTomorrow);
        mIvThreeDaysFromNow = (ImageView) findViewById(R.id.iv_threeDaysFromNow);
        mTvTomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        mWeatherView = (LinearLayout) findViewById(R.id.ll_weather);
        mCloudImageView = (CloudImageView) findViewById(R.id.iv_cloud);
        mTvAfterTomorrow = (TextView) findViewById(R.id.tv_afterTomorrow);
        mTvThreeDaysFromNow = (TextView) findViewById(R.id.tv_threeDaysFromNow);
    }

    //设置天气view的透明度
    public void setAlphaOfWeatherView(float alpha) {
        mWeatherView.setAlpha(alpha);
    }

    //设置文字的透明度
    public void setAlphaOfTextView(float alpha) {
        mTvTip.setAlpha(alpha);
    }

    //设置云朵图片的起始位置
    public void setStartXOfImageView(float startX) {
        mCloudImageView.setStartX(startX);
    }

    /**
     * Passes the reset on to the cloud view; the position it returns to is decided there.
     */
    public void reSetStartX() {
        mCloudImageView.reSetStartX();
    }

    //设置云朵图片的透明度
    public void setAlphaOfCloudImage(float alpha) {
        mCloudImageView.setAlpha(alpha);
    }

    //设置占位符的高度
    public void setPlaceHolderHeight(int height) {
        // The cast to RelativeLayout.LayoutParams means that, in the inflated layout, the
        // placeholder must sit directly inside a RelativeLayout or this line throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlaceHolder.getLayoutParams();
        layoutParams.height = height;
        // Setting the params again requests a new layout, so the new height takes effect.
        mPlaceHolder.setLayoutParams(layoutParams);
    }

    //设置表头显示的数据
    public void initData(WeatherInfo.DataBean weatherInfo) {
        // A null bean leaves every view as it was. The forecast list is read at indexes 0 to 3,
        // with index 0 being today, so it must hold at least four entries or get throws
        // IndexOutOfBoundsException.
        if (weatherInfo == null) return;
        // Only the city 吴江 gets the suffix 区; every other name gets 市, so 苏州 is shown as 苏州市.
        if (weatherInfo.getCity().equals("吴江")) {
            mTvCity.setText(weatherInfo.getCity() + "区");
        } else {
            mTvCity.setText(weatherInfo.getCity() + "市");
        }
        // With wendu 18 and today's type 多云 this shows "18℃ 多云".
        mTvTemp.setText(weatherInfo.getWendu() + "℃ " + weatherInfo.getForecast().get(0).getType());
        setTvTomorrow(weatherInfo);
        setTvAfterTomorrow(weatherInfo);
        setTvThreeDaysFromNow(weatherInfo);
        setWeatherImg(weatherInfo.getForecast().get(0).getType(), mIvWeather);
        setWeatherImg(weatherInfo.getForecast().get(1).getType(), mIvTomorrow);
        setWeatherImg(weatherInfo.getForecast().get(2).getType(), mIvAfterTomorrow);
        setWeatherImg(weatherInfo.getForecast().get(3).getType(), mIvThreeDaysFromNow);
    }

    public void initAirQuality(AirQualityInfo airQualityInfo) {
        // A missing content or value hides the badge with INVISIBLE rather than GONE, so its space
        // in the layout stays reserved.
        if(airQualityInfo.getContent() !=null&& airQualityInfo.getContent().getValue()!=null){
            mTvAqi.setVisibility(VISIBLE);
            // Calls the String overload, which parses the value as JSON text.
            initAirQuality(airQualityInfo.getContent().getValue());
        }else {
            mTvAqi.setVisibility(INVISIBLE);
        }

    }

    private void initAirQuality(String value)  {
        try {
            // optString gives an empty string for a missing key, so absent fields show as blanks
            // instead of throwing.
            JSONObject jsonObject=new JSONObject(value);
            String Class=jsonObject.optString("CLASS");
            String hours=jsonObject.optString("RECENT24HOURSAQI");
            String rgbValue=jsonObject.optString("RGBVALUE");
            // The background colour comes from the RGBVALUE string and is turned into a drawable
            // by getDrawable.
            mTvAqi.setBackground(getDrawable(rgbValue));
            mTvAqi.setText(hours+" "+Class);
            try {
                // Dark text is used up to 150 and white text above it: "150" gives black, "151"
                // gives white. A non-numeric value such as an empty string goes to the catch and
                // leaves the previous text colour.
                if(Integer.parseInt(hours)<=150){
                    mTvAqi.setTextColor(0xff000000);
                }else {
                    mTvAqi.setTextColor(0xffffffff);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // Malformed JSON fails in the constructor, before any view is touched, so the badge
            // keeps its previous text and background.
            e.printStackTrace();
        }

    }

    /**
     * The first branch whose key is a substring wins. For example, "多云转晴" matches "晴", so longer
     * or combined keys are tested before the shorter keys they contain. If nothing matches, the view
     * keeps its previous image.
     */
    private void setWeatherImg(String type, ImageView imageView) {
        if (type.contains("晴")) {
            imageView.setImageResource(R.drawable.weather_img_clear);
        } else if (type.contains("多云")) {
            imageView.setImageResource(R.drawable.weather_img_cloudy);
        } else if (type.contains("阴")) {
            imageView.setImageResource(R.drawable.weather_img_cloudy_sky);
        } else if (type.contains("雷阵雨") && type.contains("冰雹")) {
            imageView.setImageResource(R.drawable.weather_img_thundershower_with_hail);
        } else if (type.contains("雷阵雨")) {
            imageView.setImageResource(R.drawable.weather_img_thundershower);
        } else if (type.contains("阵雨")) {
            imageView.setImageResource(R.drawable.weather_img_shower);
        } else if (type.contains("雨夹雪")) {
            imageView.setImageResource(R.drawable.weather_img_sleet);
        } else if (type.contains("特大暴雨")) {
            imageView.setImageResource(R.drawable.weather_img_hh_rainstorm);
        } else if (type.contains("暴雨") && type.contains("大暴雨")) {
            imageView.setImageResource(R.drawable.weather_img_rainstorm_hrainstorm);
        } else if (type.contains("大雨") && type.contains("暴雨")) {
            imageView.setImageResource(R.drawable.weather_img_h_rainstorm);
        } else if (type.contains("大雨") && type.contains("中雨")) {
            imageView.setImageResource(R.drawable.weather_img_m_h_rain);
        } else if (type.contains("小雨") && type.contains("中雨")) {
            imageView.setImageResource(R.drawable.weather_img_l_m_rain);
        } else if (type.contains("小雨")) {
            imageView.setImageResource(R.drawable.weather_img_l_rain);
        } else if (type.contains("中雨")) {
            imageView.setImageResource(R.drawable.weather_img_m_rain);
        } else if (type.contains("大雨")) {
            imageView.setImageResource(R.drawable.weather_img_h_rain);
        } else if (type.contains("暴雨")) {
            imageView.setImageResource(R.drawable.weather_img_rainstrom);
        } else if (type.contains("阵雪")) {
            imageView.setImageResource(R.drawable.weather_img_snow_shower);
        } else if (type.contains("小雪") && type.contains("中雪")) {
            imageView.setImageResource(R.drawable.weather_img_l_m_snow);
        } else if (type.contains("中雪") && type.contains("大雪")) {
            imageView.setImageResource(R.drawable.weather_img_m_h_snow);
        } else if (type.contains("大雪") && type.contains("暴雪")) {
            imageView.setImageResource(R.drawable.weather_img_h_snowstorm);
        } else if (type.contains("小雪")) {
            imageView.setImageResource(R.drawable.weather_img_l_snow);
        } else if (type.contains("中雪")) {
            imageView.setImageResource(R.drawable.weather_img_m_snow);
        } else if (type.contains("大雪")) {
            imageView.setImageResource(R.drawable.weather_img_h_snow);
        } else if (type.contains("暴雪")) {
            imageView.setImageResource(R.drawable.weather_img_h_snowstorm);
        } else if (type.contains("雾")) {
            imageView.setImageResource(R.drawable.weather_img_fog);
        } else if (type.contains("冻雨")) {
            imageView.setImageResource(R.drawable.weather_img_ice_rain);
        } else if (type.contains("强沙尘暴")) {
            imageView.setImageResource(R.drawable.weather_img_hsandstrom);
        } else if (type.contains("沙尘暴")) {
            imageView.setImageResource(R.drawable.weather_img_sandstrom);
        } else if (type.contains("浮尘")) {
            imageView.setImageResource(R.drawable.weather_img_fly_ash);
        } else if (type.contains("扬沙")) {
            imageView.setImageResource(R.drawable.weather_img_sand_blowing);
        }
    }

    private void setAqi(String aqi) {
        int i = Integer.parseInt(aqi);
        if (i < 50) {
            mTvAqi.setText(i + " 空气质量优秀");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_excellent);
        } else if (i < 100) {
            mTvAqi.setText(i + " 空气质量良好");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_good);
        } else if (i < 150) {
            mTvAqi.setText(i + " 轻度污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_l_pollution);
        } else if (i < 200) {
            mTvAqi.setText(i + " 中度污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_m_pollution);
        } else if (i < 300) {
            mTvAqi.setText(i + " 重度污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_h_pollution);
        } else {
            mTvAqi.setText(i + " 严重污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_hh_pollution);
        }
    }

    private Drawable getDrawable(String rgbValue){
        // Builds a new rounded rectangle on each call. The corner radius comes from
        // Tools.dp2px(15) and the fill colour is parsed by Color.parseColor, which accepts forms
        // such as #RRGGBB or a colour name.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(Tools.dp2px(15.0F));
        gradientDrawable.setColor(Color.parseColor(rgbValue));
        return gradientDrawable;
    }

    private void setTvTomorrow(WeatherInfo.DataBean weatherInfo) {
        // Index 1 is the day after today. For date 18日星期三, low 低温 12℃ and high 高温 20℃, the text
        // becomes "周三 12 / 20 ℃".
        String date = getDate(weatherInfo.getForecast().get(1).getDate());
        String low = getTemp(weatherInfo.getForecast().get(1).getLow());
        String high = getTemp(weatherInfo.getForecast().get(1).getHigh());
        mTvTomorrow.setText(date + " " + low + " / " + high + " ℃");
    }

    private void setTvAfterTomorrow(WeatherInfo.DataBean weatherInfo) {
        // Same format as setTvTomorrow, read from forecast index 2.
        String date = getDate(weatherInfo.getForecast().get(2).getDate());
        String low = getTemp(weatherInfo.getForecast().get(2).getLow());
        String high = getTemp(weatherInfo.getForecast().get(2).getHigh());
        mTvAfterTomorrow.setText(date + " " + low + " / " + high + " ℃");
    }

    private void setTvThreeDaysFromNow(WeatherInfo.DataBean weatherInfo) {
        // Reads forecast index 3, the last entry that initData uses.
        String date = getDate(weatherInfo.getForecast().get(3).getDate());
        String low = getTemp(weatherInfo.getForecast().get(3).getLow());
        String high = getTemp(weatherInfo.getForecast().get(3).getHigh());
        mTvThreeDaysFromNow.setText(date + " " + low + " / " + high + " ℃");
    }

    /**
     * Matches only the forms listed here (Sunday as 星期天 or 星期日). Any other string, including one
     * without a weekday, falls through to "周一".
     */
    private String getDate(String date) {
        if (date.contains("星期一")) {
            return "周一";
        } else if (date.contains("星期二")) {
            return "周二";
        } else if (date.contains("星期三")) {
            return "周三";
        } else if (date.contains("星期四")) {
            return "周四";
        } else if (date.contains("星期五")) {
            return "周五";
        } else if (date.contains("星期六")) {
            return "周六";
        } else if (date.contains("星期天") || date.contains("星期日")) {
            return "周日";
        } else {
            return "周一";
        }
    }

    /**
     * Keeps only the digits 0-9 and the minus sign, so "高温 20℃" becomes "20". Every other character is removed before
     * the join with "/".
     */
    private String getTemp(String temp) {
        // The leading caret negates the class, so any character that is not a digit or a hyphen
        // matches and is replaced by nothing; the trailing hyphen is literal. For example, "低温
        // -3℃" becomes "-3".
        String regEx = "[^0-9-]";
        Pattern compile = Pattern.compile(regEx);
        Matcher matcher = compile.matcher(temp);
        return matcher.replaceAll("").trim();
    }

}
