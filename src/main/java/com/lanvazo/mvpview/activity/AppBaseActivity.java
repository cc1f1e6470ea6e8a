/*
 * Wraps every subclass layout in one frame that holds a toolbar, and makes that toolbar the action
 * bar so the title and back arrow are handled in one place. onCreate colours the status bar.
 * Subclasses inject through getComponent and then call setContentView, which inflates the frame,
 * nests their layout, passes the whole tree to BaseActivity and only afterwards sets up the bar.
 * The page title stored during that setup is what showTopTitle falls back to when a hosted
 * fragment asks for an empty title.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.R;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.injection.component.ActivityComponent;
import com.lanvazo.injection.component.DaggerActivityComponent;
import com.lanvazo.injection.module.ActivityModule;

/**
 * 钱包页面的基类：
 * <ul>
 * <li>getComponent() 给子类做 Dagger 注入（须在 setContentView 之前注入 Presenter）；</li>
 * <li>setContentView 把页面布局放到带标题栏的外框里，标题取自 getTopTitle()（此时视图已绑定），
 * 标题栏左边为返回；</li>
 * <li>onEvent(MessageEvent) 接收页面间的 EventBus 事件，子类按需重写。</li>
 * </ul>
 */
public abstract class AppBaseActivity extends BaseActivity {

    /**
     * Built lazily by getComponent and then reused, so every inject call on this activity goes
     * through the same component.
     */
    private ActivityComponent mActivityComponent;

    /** 页面自己的标题（getTopTitle 的结果） */
    private CharSequence mTopTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window already exists; subclasses can override
        // initSystemBar to change the colour.
        initSystemBar();
    }

    /**
     * 状态栏样式，默认为主题色
     */
    protected void initSystemBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_FF7466).init();
    }

    /**
     * 本页面的注入器，首次调用时创建
     */
    public ActivityComponent getComponent() {
        // No locking, so this is meant for the UI thread, where lifecycle and inject calls already
        // run.
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(LanvaZoAppInit.getInstance().getComponent())
                    .build();
        }
        return mActivityComponent;
    }

    /**
     * 标题栏的标题
     */
    protected abstract CharSequence getTopTitle();

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the frame's own root layout params are not resolved here;
        // the window attaches it in super.setContentView.
        View root = inflater.inflate(R.layout.lanvazo_activity_base, null, false);
        ViewGroup content = root.findViewById(R.id.lanvazo_content);
        // attachToRoot true adds the page layout as a child of lanvazo_content, so its root layout
        // params are resolved against that container.
        inflater.inflate(layoutResID, content, true);
        // BaseActivity.onContentChanged 在这里绑定视图并连接 Presenter
        super.setContentView(root);
        // The toolbar comes from the frame, so a page layout does not need a toolbar of its own.
        setupTopBar((Toolbar) root.findViewById(R.id.lanvazo_toolbar));
    }

    private void setupTopBar(Toolbar toolbar) {

        // Cached so showTopTitle can restore it later; getTopTitle is called only here, once per
        // setContentView.
        mTopTitle = getTopTitle();
        // setSupportActionBar is used only when the theme supplied no action bar; the back arrow
        // and title below go to whichever bar is active.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            // 主题自带标题栏时用主题的
            toolbar.setVisibility(View.GONE);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A null title is shown as an empty string, so the bar shows no text.
            actionBar.setTitle(mTopTitle == null ? "" : mTopTitle);
        }
    }

    /**
     * 显示标题：为空时恢复页面自己的标题（供各 Tab 的 Fragment 切换时使用）
     */
    public void showTopTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        // Returns quietly before setContentView has run or when there is no bar, so fragments may
        // call this early.
        if (actionBar == null) {
            return;
        }
        // Example: showTopTitle("Bill") shows Bill; showTopTitle("") or null shows mTopTitle, and
        // if that was null too, an empty title.
        CharSequence shown = TextUtils.isEmpty(title) ? mTopTitle : title;
        actionBar.setTitle(shown == null ? "" : shown);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and is handled like the system
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 页面间的事件（见 MessageEvent 的 code），默认不处理
     */
    public void onEvent(MessageEvent messageEvent) {

    }
}
