/*
 * Plays one video fullscreen from a JSON string passed in the launching intent.
 * intentForVideoPlayer packs the string under the "param" extra. onCreate turns it into a
 * JZDataSource and calls startFullscreen. That method adds a JzvdStd view over the whole content
 * area, wires its back and title views to onBackPressed, and starts playback. onBackPressed
 * releases the player view.
 */
package com.midanor.dthybrid.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.R;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放 全屏Activity
 */
public class VideoPlayerModuleActivity extends AppCompatActivity {
	public static final String VIDEO_PLAYER = "device.video.play";

	private static final String PARAM = "param";

	private Jzvd jzvd;

	/**
	 * The raw JSON string is stored as-is; parsing happens only in onCreate.
	 */
	public static Intent intentForVideoPlayer(final Context context, String params) {
		Intent in = new Intent(context, VideoPlayerModuleActivity.class);

		in.putExtra(PARAM, params);
		return in;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JZDataSource dataSource = getJZDataForIntent(getIntent());
		startFullscreen(JzvdStd.class, dataSource);
	}

	/**
	 * 根据传回的数据封装 JZDataSource
	 */
	private JZDataSource getJZDataForIntent(Intent intent) {
		// Malformed JSON falls through to a data source with empty url and title, so the activity
		// still opens.
		String param = intent.getStringExtra(PARAM);
		try {
			JSONObject jsonObject = new JSONObject(param);
			String url = jsonObject.optString("url");
			String title = jsonObject.optString("title");

			return new JZDataSource(url, title);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new JZDataSource("", "");
	}

	/**
	 * Any existing view with jz_fullscreen_id is removed first, so only one fullscreen player
	 * exists. The player is created by reflection, so jzvdCls needs a public Context constructor.
	 * If the player cannot be created, or a looked-up view is missing, the exception is logged and
	 * jzvd may stay null.
	 */
	private void startFullscreen(Class jzvdCls, JZDataSource dataSource) {
		Jzvd.hideSupportActionBar(this);
		// SENSOR lets the player rotate with the device.
		JZUtils.setRequestedOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(this).findViewById(android.R.id.content);
		final View old = vp.findViewById(R.id.jz_fullscreen_id);
		if (old != null) {
			vp.removeView(old);
		}
		try {
			Constructor<Jzvd> constructor = jzvdCls.getConstructor(Context.class);
			jzvd = constructor.newInstance(this);
			jzvd.setId(R.id.jz_fullscreen_id);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			vp.addView(jzvd, lp);


			// The back and title views both close the activity. The fullscreen toggle is hidden
			// because the activity is already fullscreen.
			vp.findViewById(com.midanor.dthybrid.R.id.back).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							onBackPressed();
						}
					});
			vp.findViewById(com.midanor.dthybrid.R.id.title)
					.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									onBackPressed();
								}
							});
			vp.findViewById(com.midanor.dthybrid.R.id.fullscreen).setVisibility(View.GONE);

			jzvd.setUp(dataSource, 2);
			Jzvd.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
			// Simulates a tap on the start button so playback begins without user input.
			jzvd.startButton.performClick();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// jzvd is cleared after quitting fullscreen, so a repeated call skips the player cleanup.
		super.onBackPressed();
		if (null != jzvd) {
			jzvd.autoQuitFullscreen();
			jzvd = null;
		}
	}

}
