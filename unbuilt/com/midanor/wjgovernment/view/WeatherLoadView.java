/*
 * Builds a weather card from an inflated layout and fills it from a WeatherInfo.DataBean. Every
 * constructor chains into initView, which inflates the layout into this LinearLayout and caches
 * its child views in fields, so the other methods can use them as soon as construction ends.
 * initData is the only entry for data: it sets the city, the current temperature and condition,
 * the AQI badge through setAqi, three forecast rows built with getDate and getTemp, and four
 * condition icons through setWeatherImg. The remaining public setters only change alpha,
 * placeholder height and cloud position, and they do not depend on initData having run.
 */
package com.midanor.wjgovernment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.wjgovernment.R;

import java.util.regex.Pattern;

public class WeatherLoadView extends LinearLayout {
    /**
     * Kept so initView can reach the LayoutInflater after the super constructor returns.
     */
    private Context mContext;
    /**
     * Spacer view whose height is set through setPlaceHolderHeight; its layout params must be
     * RelativeLayout.LayoutParams for that cast to succeed.
     */
    private View mPlaceHolder;
    private TextView mTvTip, mTvAqi, mTvTemp, mTvCity, mTvTomorrow, mTvAfterTomorrow, mTvThreeDaysFromNow;
    private ImageView mIvWeather, mIvTomorrow, mIvAfterTomorrow, mIvThreeDaysFromNow;
    private LinearLayout mWeatherView;
    private CloudImageView mCloudImageView;

    public WeatherLoadView(Context context) {
        this(context, null);
    }

    public WeatherLoadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both delegate here, so initView runs exactly once on
     * every construction path.
     */
    public WeatherLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.home_weather_load_view, this);
        mPlaceHolder = findViewById(R.id.view);
        mTvTip = findViewById(R.id.tv_tip);
        mTvAqi = findViewById(R.id.tv_aqi);
        mTvTemp = findViewById(R.id.tv_temp);
        mTvCity = findViewById(R.id.tv_city);
        mIvWeather = findViewById(R.id.iv_weather);
        mIvTomorrow = findViewById(R.id.iv_tomorrow);
        mIvAfterTomorrow = findViewById(R.id.iv_afterTomorrow);
        mIvThreeDaysFromNow = findViewById(R.id.iv_threeDaysFromNow);
        mTvTomorrow = findViewById(R.id.tv_tomorrow);
        mWeatherView = findViewById(R.id.ll_weather);
        mCloudImageView = findViewById(R.id.iv_cloud);
        mTvAfterTomorrow = findViewById(R.id.tv_afterTomorrow);
        mTvThreeDaysFromNow = findViewById(R.id.tv_threeDaysFromNow);
    }

    /**
     * Fades only the ll_weather container; the tip text and the cloud image each have their own
     * alpha setter.
     */
    public void setAlphaOfWeatherView(float mWeatherAlpha) {
        mWeatherView.setAlpha(mWeatherAlpha);
    }

    public void setAlphaOfTextView(float mTextAlpha) {
        mTvTip.setAlpha(mTextAlpha);
    }

    /**
     * Forwards the horizontal start position to the cloud image; reSetStartX below forwards its
     * reset counterpart.
     */
    public void setStartXOfImageView(float mStartX) {
        mCloudImageView.setStartX(mStartX);
    }

    public void reSetStartX() {
        mCloudImageView.reSetStartX();
    }

    public void setAlphaOfCloudImage(float alpha) {
        mCloudImageView.setAlpha(alpha);
    }

    public void setPlaceHolderHeight(int height) {
        // The params are changed in place and then passed back through setLayoutParams, because
        // that call is what requests a new layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPlaceHolder.getLayoutParams();
        lp.height = height;
        mPlaceHolder.setLayoutParams(lp);
    }

    /**
     * A null argument leaves every view as it was. Otherwise the forecast list must hold at least
     * four entries, because indexes 0 to 3 are read, and a shorter list throws
     * IndexOutOfBoundsException.
     */
    public void initData(WeatherInfo.DataBean weather) {
        if (weather != null) {
            // Only the exact city name 吴江 gets the 区 suffix; any other name gets 市.
            if (weather.getCity().equals("吴江")) {
                mTvCity.setText(weather.getCity() + "区");
            } else {
                mTvCity.setText(weather.getCity() + "市");
            }
            // Index 0 of the forecast supplies today's condition text, which is also used for the
            // main icon below.
            mTvTemp.setText(weather.getWendu() + "℃ " + weather.getForecast().get(0).getType());
            // A null AQI hides the badge with INVISIBLE, not GONE, so the space it takes in the
            // layout stays reserved.
            if (weather.getAqi() != null) {
                mTvAqi.setVisibility(VISIBLE);
                setAqi(weather.getAqi());
            } else {
                mTvAqi.setVisibility(INVISIBLE);
            }
            setTvTomorrow(weather);
            setTvAfterTomorrow(weather);
            setTvThreeDaysFromNow(weather);
            setWeatherImg(weather.getForecast().get(0).getType(), mIvWeather);
            setWeatherImg(weather.getForecast().get(1).getType(), mIvTomorrow);
            setWeatherImg(weather.getForecast().get(2).getType(), mIvAfterTomorrow);
            setWeatherImg(weather.getForecast().get(3).getType(), mIvThreeDaysFromNow);
        }
    }

    /**
     * The conditions are tested in order, and the first substring match wins. "多云转晴" therefore
     * shows the clear icon, because 晴 is checked before 多云. Combined phrases must come before
     * their parts: 雷阵雨 before 阵雨, 特大暴雨 before 暴雨, and 强沙尘暴 before 沙尘暴. If nothing matches, the
     * ImageView keeps whatever image it already had.
     */
    private void setWeatherImg(String weather, ImageView iv) {
        if (weather.contains("晴")) {
            iv.setImageResource(R.drawable.weather_img_clear);
        } else if (weather.contains("多云")) {
            iv.setImageResource(R.drawable.weather_img_cloudy);
        } else if (weather.contains("阴")) {
            iv.setImageResource(R.drawable.weather_img_cloudy_sky);
        } else if (weather.contains("雷阵雨") && weather.contains("冰雹")) {
            iv.setImageResource(R.drawable.weather_img_thundershower_with_hail);
        } else if (weather.contains("雷阵雨")) {
            iv.setImageResource(R.drawable.weather_img_thundershower);
        } else if (weather.contains("阵雨")) {
            iv.setImageResource(R.drawable.weather_img_shower);
        } else if (weather.contains("雨夹雪")) {
            iv.setImageResource(R.drawable.weather_img_sleet);
        } else if (weather.contains("特大暴雨")) {
            iv.setImageResource(R.drawable.weather_img_hh_rainstorm);
        } else if (weather.contains("暴雨") && weather.contains("大暴雨")) {
            iv.setImageResource(R.drawable.weather_img_rainstorm_hrainstorm);
        } else if (weather.contains("大雨") && weather.contains("暴雨")) {
            iv.setImageResource(R.drawable.weather_img_h_rainstorm);
        } else if (weather.contains("大雨") && weather.contains("中雨")) {
            iv.setImageResource(R.drawable.weather_img_m_h_rain);
        } else if (weather.contains("小雨") && weather.contains("中雨")) {
            iv.setImageResource(R.drawable.weather_img_l_m_rain);
        } else if (weather.contains("小雨")) {
            iv.setImageResource(R.drawable.weather_img_l_rain);
        } else if (weather.contains("中雨")) {
            iv.setImageResource(R.drawable.weather_img_m_rain);
        } else if (weather.contains("大雨")) {
            iv.setImageResource(R.drawable.weather_img_h_rain);
        } else if (weather.contains("暴雨")) {
            iv.setImageResource(R.drawable.weather_img_rainstrom);
        } else if (weather.contains("阵雪")) {
            iv.setImageResource(R.drawable.weather_img_snow_shower);
        } else if (weather.contains("小雪") && weather.contains("中雪")) {
            iv.setImageResource(R.drawable.weather_img_l_m_snow);
        } else if (weather.contains("中雪") && weather.contains("大雪")) {
            iv.setImageResource(R.drawable.weather_img_m_h_snow);
        } else if (weather.contains("大雪") && weather.contains("暴雪")) {
            iv.setImageResource(R.drawable.weather_img_h_snowstorm);
        } else if (weather.contains("小雪")) {
            iv.setImageResource(R.drawable.weather_img_l_snow);
        } else if (weather.contains("中雪")) {
            iv.setImageResource(R.drawable.weather_img_m_snow);
        } else if (weather.contains("大雪")) {
            iv.setImageResource(R.drawable.weather_img_h_snow);
        } else if (weather.contains("暴雪")) {
            iv.setImageResource(R.drawable.weather_img_h_snowstorm);
        } else if (weather.contains("雾")) {
            iv.setImageResource(R.drawable.weather_img_fog);
        } else if (weather.contains("冻雨")) {
            iv.setImageResource(R.drawable.weather_img_ice_rain);
        } else if (weather.contains("强沙尘暴")) {
            iv.setImageResource(R.drawable.weather_img_hsandstrom);
        } else if (weather.contains("沙尘暴")) {
            iv.setImageResource(R.drawable.weather_img_sandstrom);
        } else if (weather.contains("浮尘")) {
            iv.setImageResource(R.drawable.weather_img_fly_ash);
        } else if (weather.contains("扬沙")) {
            iv.setImageResource(R.drawable.weather_img_sand_blowing);
        }
    }

    /**
     * The number must be a plain integer string; anything else makes Integer.parseInt throw
     * NumberFormatException out of initData.
     */
    private void setAqi(String aqiNum) {
        int aqiInt = Integer.parseInt(aqiNum);
        // Each upper bound is exclusive, so 120 lands in the under-150 band and exactly 300 falls
        // through to the last branch.
        if (aqiInt < 50) {
            mTvAqi.setText(aqiInt + " 空气质量优秀");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_excellent);
        } else if (aqiInt < 100) {
            mTvAqi.setText(aqiInt + " 空气质量良好");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_good);
        } else if (aqiInt < 150) {
            mTvAqi.setText(aqiInt + " 轻度污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_l_pollution);
        } else if (aqiInt < 200) {
            mTvAqi.setText(aqiInt + " 中度污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_m_pollution);
        } else if (aqiInt < 300) {
            mTvAqi.setText(aqiInt + " 重度污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_h_pollution);
        } else {
            mTvAqi.setText(aqiInt + " 严重污染");
            mTvAqi.setBackgroundResource(R.drawable.bg_weather_aqi_hh_pollution);
        }
    }

    /**
     * The three row setters differ only in forecast index (1, 2, 3) and target view. For example,
     * a date containing 星期三 with "低温 18℃" and "高温 26℃" gives "周三 18 / 26 ℃".
     */
    private void setTvTomorrow(WeatherInfo.DataBean mWeather) {
        String tomorrowNumber = getDate(mWeather.getForecast().get(1).getDate());
        String tomorrowLowTemp = getTemp(mWeather.getForecast().get(1).getLow());
        String tomorrowHighTemp = getTemp(mWeather.getForecast().get(1).getHigh());
        mTvTomorrow.setText(tomorrowNumber + " " + tomorrowLowTemp + " / " + tomorrowHighTemp + " ℃");
    }

    private void setTvAfterTomorrow(WeatherInfo.DataBean mWeather) {
        String afterTomorrowNumber = getDate(mWeather.getForecast().get(2).getDate());
        String afterTomorrowLowTemp = getTemp(mWeather.getForecast().get(2).getLow());
        String afterTomorrowHighTemp = getTemp(mWeather.getForecast().get(2).getHigh());
        mTvAfterTomorrow.setText(afterTomorrowNumber + " " + afterTomorrowLowTemp + " / " + afterTomorrowHighTemp + " ℃");
    }

    private void setTvThreeDaysFromNow(WeatherInfo.DataBean mWeather) {
        String threeDaysFromNowNumber = getDate(mWeather.getForecast().get(3).getDate());
        String threeDaysFromNowLowTemp = getTemp(mWeather.getForecast().get(3).getLow());
        String threeDaysFromNowHighTemp = getTemp(mWeather.getForecast().get(3).getHigh());
        mTvThreeDaysFromNow.setText(threeDaysFromNowNumber + " " + threeDaysFromNowLowTemp + " / " + threeDaysFromNowHighTemp + " ℃");
    }

    /**
     * Returns the short weekday for the first 星期 name found in the text; if none is found, it
     * returns the default 周一.
     */
    private String getDate(String data) {
        String d = "周一";
        if (data.contains("星期一")) {
            d = "周一";
        } else if (data.contains("星期二")) {
            d = "周二";
        } else if (data.contains("星期三")) {
            d = "周三";
        } else if (data.contains("星期四")) {
            d = "周四";
        } else if (data.contains("星期五")) {
            d = "周五";
        } else if (data.contains("星期六")) {
            d = "周六";
        } else if (data.contains("星期天") || data.contains("星期日")) {
            d = "周日";
        }
        return d;
    }

    /**
     * Keeps only the digits and minus signs that remain, so "低温 -3℃" yields "-3", and text with no
     * digits yields an empty string.
     */
    private String getTemp(String data) {
        // Removes every character that is not an ASCII digit or minus sign, so "28℃" becomes "28".
        String regEx = "[^0-9-]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(data).replaceAll("").trim();
    }
}
