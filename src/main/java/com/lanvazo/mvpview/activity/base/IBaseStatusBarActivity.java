/*
 * Abstract base activity for data-bound screens with an injected presenter. onCreate runs a fixed
 * sequence: the content view and binding from the subclass layout, then injection, presenter
 * attach, initViews and updateViews; onDestroy detaches the presenter again. It also offers
 * helpers for support fragment transactions, a single loading dialog held in a field, and a
 * runtime permission flow. In that flow, requestPermissions stores a callback that
 * onRequestPermissionsResult later answers with granted or denied. Views that implement the
 * contract get Rx lifecycle binding through bindToLife.
 */
package com.lanvazo.mvpview.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvazo.R;
import com.lanvazo.mvpview.dialog.CustomProgressDialog;
import com.lanvazo.mvpview.dialog.NetRequestTipsDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import javax.inject.Inject;

public abstract class IBaseStatusBarActivity<T extends IBaseContact.IBasePresenter,V extends ViewDataBinding>
		extends RxAppCompatActivity implements IBaseContact.IBaseView {

	View titleView;
	@Inject
	protected T mPresenter;
	protected V dataBinding;
	//缺省数据布局
	View mStateLayout;
	LinearLayout ll_page_state_empty;
	//加载错误
	LinearLayout ll_page_state_error;
	//控制刷新
	Button btReload;
	LinearLayout mRootBaseView;
	private NetRequestTipsDialog mNetRequestTipsDialog;
	private CustomProgressDialog progressDialog;
	private RequestPermissionCallBack mRequestPermissionCallBack;
	/**
	 * Request code sent with every permission request; onRequestPermissionsResult compares against
	 * the literal 1024, so the two must stay equal.
	 */
	private final int mRequestCode = 1024;
	/**
	 * 子类特定的布局
	 */
	@LayoutRes
	protected abstract int attachLayoutRes();

	/**
	 *子类相关注入
	 *
	 */
	protected abstract void initInjector();

	/**
	 *子类viewstudio初始化
	 *
	 */
	protected abstract void initViews();

	/**
	 *页面数据处理
	 *
	 */
	protected abstract void updateViews();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_base_activity);
		// The binding is created from the subclass layout before initViews runs, so subclasses can
		// use dataBinding there.
		dataBinding = DataBindingUtil.setContentView(this,attachLayoutRes());
		// Injection has to come before the null check because it is what fills mPresenter; a
		// subclass without a presenter leaves it null and attachView is skipped.
		initInjector();
		if (mPresenter != null) {
			mPresenter.attachView(this);
		}
		initViews();
		updateViews();
	}

	/**
	 * Delegates to RxAppCompatActivity, so streams composed with this transformer end according to
	 * this activity's lifecycle.
	 */
	@Override
	public <T> LifecycleTransformer<T> bindToLife() {
		return bindToLifecycle();
	}

	/**
	 * Adds the fragment without a back stack entry, so the back key does not remove this fragment
	 * on its own.
	 */
	protected void addFragment(int containerViewid, Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(containerViewid, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Records the transaction on the back stack under the tag, so back pops this fragment off
	 * again.
	 */
	protected void addFragment(int containerViewid, Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		fragmentTransaction.add(containerViewid, fragment,tag);
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.commit();

	}

	/**
	 * Replaces whatever is in the container and keeps an unnamed back stack entry, so back
	 * restores the previous fragment.
	 */
	protected void replaceFragment(int containerViewid, Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(containerViewid, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * A non-null field means a dialog is already showing, and returning early keeps at most one on
	 * screen. The dialog goes through the framework fragment manager, tagged with the subclass
	 * name. It commits allowing state loss, so a call made after state saving does not throw.
	 */
	protected void showLoadingDialog() {
		if(mNetRequestTipsDialog == null){
			mNetRequestTipsDialog = new NetRequestTipsDialog();
		}else{
			return;
		}
		android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.add(mNetRequestTipsDialog,this.getClass().getSimpleName());
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Clearing the field lets the next showLoadingDialog create a fresh dialog.
	 */
	protected void dismissLoadingDialog() {
		if(mNetRequestTipsDialog != null){
			mNetRequestTipsDialog.dismissAllowingStateLoss();
			mNetRequestTipsDialog = null;
		}
	}

	/**
	 * If a fragment with this tag is already known, nothing new is added; popBackStack with flag 0
	 * pops every entry above the one named by the tag, which brings that fragment back on top.
	 */
	protected void replaceFragment(int containerViewid, Fragment fragment, String tag) {
		if(getSupportFragmentManager().findFragmentByTag(tag)==null){
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(containerViewid, fragment,tag);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.commit();
		}else {
			getSupportFragmentManager().popBackStack(tag,0);
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int id = item.getItemId();
		// The toolbar home button closes the activity.
		if (id == android.R.id.home) {
			finish();// back button
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Releases the ImmersionBar instance tied to this activity and detaches the presenter so it
	 * stops holding this view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImmersionBar.with(this).destroy();
		if (mPresenter != null) {
			mPresenter.detachView();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		StringBuilder stringBuilder = new StringBuilder();
		for(String permission : permissions){
			stringBuilder.append(permission+"\r\n");
		}
		// Only results of requests made by requestPermissions are handled. The first denied entry
		// decides the outcome and ends the loop. If the system will no longer show a rationale, a
		// dialog offers the app settings page, and cancelling it (the negative button calls
		// cancel) reports denied. Otherwise denied is reported at once. granted is reported only
		// when no entry was denied.
		if(requestCode == 1024){
			boolean isPermissonsGranted = true;
			for(int i = 0; i < grantResults.length; i++){
				int grantResult = grantResults[i];
				if(grantResult == PackageManager.PERMISSION_DENIED){
					if(!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i])){
						new AlertDialog.Builder(this)
								.setTitle("PermissionTest")
								.setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】" +
										"获取相关权限失败:"+stringBuilder+"将导致部分功能无法正常使用，需要到设置页面手动授权")
								.setPositiveButton("去授权", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										// Opens this app's own details page in system settings,
										// where permissions can be granted by hand.
										Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
										intent.setData(uri);
										startActivity(intent);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						})
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										mRequestPermissionCallBack.denied();
									}
								})
								.show();
					}else{
						mRequestPermissionCallBack.denied();
					}
					isPermissonsGranted = false;
					break;
				}
			}
			if(isPermissonsGranted){
				mRequestPermissionCallBack.granted();
			}
		}
	}

	/**
	 * Stops at the first permission not yet held and asks for the whole array again, not only that
	 * one. If the user denied before, an explanation dialog is shown and the request starts from
	 * its confirm button; otherwise the request starts directly. When every permission is held,
	 * granted is called right away and no request is made. Example: {CAMERA, READ_CONTACTS} with
	 * only CAMERA held requests both. The context is cast to Activity, so it must be one.
	 */
	public void requestPermissions(Context context, String[] permissions, RequestPermissionCallBack requestPermissionCallBack){
		this.mRequestPermissionCallBack = requestPermissionCallBack;
		// Newline-separated list of the permissions, shown in the dialog text.
		StringBuilder stringBuilder = new StringBuilder();
		for(String permission : permissions){
			stringBuilder.append(permission+"\r\n");
		}
		boolean isPermissonsGranted = true;
		for(String permission : permissions){
			if(ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED){
				if(ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,permission)){
					new AlertDialog.Builder(this)
							.setTitle("PermissionTest")
							.setMessage("【用户曾经拒绝过你的请求，所以这次发起请求时解释一下】" +
									"您好，需要如下权限："+stringBuilder+" 请允许，否则将影响部分功能的正常使用。")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ActivityCompat.requestPermissions((Activity) context,permissions, mRequestCode);
								}
							}).show();
				}else{
					ActivityCompat.requestPermissions((Activity) context,permissions, mRequestCode);
				}
				isPermissonsGranted = false;
				break;
			}
		}
		if(isPermissonsGranted){
			mRequestPermissionCallBack.granted();
		}
	}

	/**
	 * Outcome of requestPermissions: granted when all permissions are held, denied when the first
	 * missing one is refused.
	 */
	public interface RequestPermissionCallBack{
		void granted();
		void denied();
	}

	public void umShare(String url,String text,String imgUrl,int drawableRes){

	}
	public void umShareNetImg(String shareTitle, String imgUrl, String text, String url){

	}
}
