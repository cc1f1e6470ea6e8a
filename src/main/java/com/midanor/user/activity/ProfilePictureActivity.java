/*
 * Fetches the signed-in user's ID photo as soon as the screen is built, and shows it.
 * getIntentData calls fetchProfilePicture with the stored access token through Retrofit. On a
 * successful body, setData decodes the Base64 OFD_IMG field into a Bitmap for the image view. A
 * network failure or a response that is missing or not successful leaves the image empty. The back
 * arrow, the only registered click target, closes the screen.
 */
package com.midanor.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Base64ImageUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.ProfilePictureResp;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.user.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePictureActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivImg;
    private ImageView mIvBack;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_profile_picture;
    }

    @Override
    protected void findView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("证件照信息");
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    public void getIntentData() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        // enqueue runs the request asynchronously. Retrofit on Android delivers the callback on
        // the main thread, so setData can update the view directly.
        RetrofitUtil.getDataRetrofit().fetchProfilePicture(token).enqueue(new Callback<ProfilePictureResp>() {
            @Override
            public void onResponse(Call<ProfilePictureResp> call, Response<ProfilePictureResp> response) {
                // Both a null body and isSuccess false are dropped without any message to the
                // user.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        setData(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfilePictureResp> call, Throwable t) {
            }
        });
    }

    public void setData(ProfilePictureResp body) {
        // Assumes getData is present in a successful response, and decodes the Base64 string
        // through the shared Base64ImageUtil singleton.
        Bitmap bitmap = Base64ImageUtil.INSTANCE.base64ToBitmap(body.getData().getOFD_IMG());
        ivImg.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so any other id would throw.
        if (v.getId() != R.id.iv_left) {
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
        finish();
    }
}
