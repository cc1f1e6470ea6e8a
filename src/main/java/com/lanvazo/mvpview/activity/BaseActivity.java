/*
 * Base activity that owns a set of presenters and ties them to the activity lifecycle. Once a
 * content view is set, views are bound and the presenters from initPresenters are attached; they
 * are then paused, resumed and finally detached as the activity passes through onPause, onResume
 * and onDestroy. Each instance is registered with the default EventBus from onCreate to onDestroy.
 * It also shows and hides one loading dialog fragment and builds an optional right-hand menu
 * button from overridable title and icon hooks. Subclasses must have their presenter fields ready
 * before calling setContentView, since setContentView leads to onContentChanged, where
 * initPresenters is read.
 */
package com.lanvazo.mvpview.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.basemvp.MvpView;
import com.lanvazo.mvpview.dialog.NetRequestTipsDialog;
import com.lanvazo.tools.PubUtils;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity implements MvpView {

    //保存所有的Presenter，在基类里统一管理，见名思意
    private BasePresenter[] mPresenters;

    //BaseActivity作为基类，可以打印log，TAG是当前类的名字
    public static String TAG = "BaseActivity";

    //上下文对象，可以用在Dialog的创建中，这里为了使用方便，声明为public
    public Context mContext;

    /**
     * Created lazily by showLoadingDialog and set back to null on dismiss, so each show after a
     * dismiss uses a new dialog.
     */
    private NetRequestTipsDialog mNetRequestTipsDialog;

    protected EventBus eventBus;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // TAG becomes the simple class name: for a toString of
        // "com.lanvazo.mvpview.activity.BindBankCardActivity@1a2b", the substring runs from after
        // the last dot up to the @, giving "BindBankCardActivity". Because TAG is static, it holds
        // the name of the most recently created activity.
        TAG = mContext.toString();
        TAG = TAG.substring(TAG.lastIndexOf(".") + 1, TAG.indexOf("@"));
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //让Presenter子类执行onPauseView
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter mPresenter : mPresenters) {
                mPresenter.onPauseView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //让Presenter子类执行onResumeView
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter mPresenter : mPresenters) {
                mPresenter.onResumeView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first, with state loss allowed, so it does not outlive
        // the activity.
        dismissLoadingDialog();
        super.onDestroy();
        // mUnbinder stays null if no content view was ever set, since only onContentChanged
        // assigns it.
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
        //见名思意,释放P层
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter mPresenter : mPresenters) {
                mPresenter.detachView();
            }
        }
        // After each presenter is detached the array is dropped, so any later pause or resume
        // callback finds nothing to notify.
        mPresenters = null;
        eventBus.unregister(this);
        eventBus = null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs each time the content changes, so binding and presenter creation follow
        // setContentView; each presenter returned here is given this activity through attachView.
        mUnbinder = ButterKnife.bind(this);
        mPresenters = initPresenters();
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter mPresenter : mPresenters) {
                if (this instanceof MvpView) {
                    mPresenter.attachView(this);
                }
            }
        }
    }

    //初始化presenter
    protected BasePresenter[] initPresenters() {
        // The default of null means no presenters; every loop over mPresenters checks for null and
        // empty first.
        return null;
    }

    //显示加载对话框
    public void showLoadingDialog() {
        if (mNetRequestTipsDialog == null)
            mNetRequestTipsDialog = new NetRequestTipsDialog();
        // executePendingTransactions makes the add take effect at once, so isAdded is already true
        // for an immediate second call and the same fragment is not added twice.
        if (!mNetRequestTipsDialog.isAdded()) {
            FragmentTransaction transaction = getFragmentManager()
                    .beginTransaction();
            transaction.add(mNetRequestTipsDialog, getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
    }

    //隐藏加载对话框
    public void dismissLoadingDialog() {
        if (mNetRequestTipsDialog != null) {
            mNetRequestTipsDialog.dismissAllowingStateLoss();
            mNetRequestTipsDialog = null;
        }
    }

    //右边按钮的普通文案
    protected String getRightTitle() {
        // An empty title means no text is put on the right-hand menu item.
        return "";
    }

    //右边按钮的图标
    protected int getRightIcon() {
        // -1 means no icon; any other value is used as a drawable resource id.
        return -1;
    }

    //点击右边按钮后的行为，可重写
    protected void onClickRight() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.qr_menu_main, menu);
        boolean hasItem = false;
        String title = getRightTitle();
        if (!TextUtils.isEmpty(title)) {
            hasItem = true;
            // The title and the icon both go to item 0 of the inflated menu; if neither hook
            // supplies a value, the menu is cleared and no right-hand button shows.
            menu.getItem(0).setTitle(title);
        }
        int icon = getRightIcon();
        if (-1 != icon) {
            hasItem = true;
            menu.getItem(0).setIcon(icon);
        }
        if (!hasItem)
            menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void launch(Class<? extends Activity> clszz) {
        launch(new Intent(this, clszz));
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onUnLogin() {
            // Only shows the not-logged-in string as a tip; nothing else happens here.
            PubUtils.popTipOrWarn(this, getString(R.string.qr_unlogin));
    }
}
