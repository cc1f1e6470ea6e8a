/*
 * Screen for binding a bank card or, when the intent's type extra is nonzero, replacing the
 * current one. On create it asks RealPresenter for the user's real name and ID number. As the user
 * types, it formats the card field into groups of four digits; once at least 16 digits are
 * present, it looks up the bank after a short pause, and the bank code from that lookup is sent
 * with the bind or change request. The user requests an SMS code for the bank's reserved phone
 * number and then submits. The presenters answer through the callbacks here, which show a result
 * popup and, on success, post an EventBus message and finish.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.AuthenticationResp;
import com.lanvazo.bean.Bank;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.User;
import com.lanvazo.constants.Constant;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter;
import com.lanvazo.mvppersenter.RealPresenter;
import com.lanvazo.mvpview.PersonInfoQueryMvpView;
import com.lanvazo.mvpview.RealNameAuthenticationMvpView;
import com.lanvazo.mvpview.dialog.ChooseCardDialog;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.utils.SmsTimer;

import javax.inject.Inject;

public class BindBankCardActivity extends AppBaseActivity implements RealNameAuthenticationMvpView, PersonInfoQueryMvpView {

    @BindView(R.id.tv_qr_bank_name)
    TextView tv_qr_bank_name;

    @BindView(R.id.tv_qr_id)
    TextView tv_qr_id;

    @BindView(R.id.tv_qr_get_pin)
    TextView tv_qr_get_pin;

    @BindView(R.id.tv_qr_name)
    TextView tv_qr_name;
    @BindView(R.id.et_qr_bank_card)
    EditText et_qr_bank_card;
    @BindView(R.id.et_qr_phone_number)
    EditText et_qr_phone_number;
    @BindView(R.id.et_qr_phone_pin)
    EditText et_qr_phone_pin;

    @Inject
    RealNameAuthenticationPresenter realNameAuthenticationPresenter;
    @Inject
    RealPresenter realPresenter;
    /**
     * 0 means binding a new card and any other value means changing it. This is the only field the
     * bind button's branch depends on, and it is assigned only in getTopTitle.
     */
    private int type;

    private String name;
    private String iccard;
    /**
     * Bank code from the latest successful lookup. It is cleared on every edit of the card field
     * and on lookup failure, so a submit made before a lookup returns sends null.
     */
    private String bankCode;
    private PopupWindow popupWindow;
    /**
     * Set from the intent's MainFragment extra; it chooses which EventBus message is posted after
     * a successful result.
     */
    private boolean isMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setContentView: setting the content triggers onContentChanged
        // in the base class, which reads initPresenters and attaches each presenter, so fields not
        // yet injected would be null there.
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_bind_bank_card);
        isMain = getIntent().getBooleanExtra("MainFragment", false);
        // Called after setContentView so the presenters are already attached; the answer arrives
        // in onGainPersonInfo.
        realPresenter.getPersonInfo();
        // The formatting watcher is added before the lookup watcher below, so it runs first on
        // each edit.
        bankCardNumAddSpace(et_qr_bank_card, null);
        // 60000 ms in total with 1000 ms ticks, driving the get-code view; it is started only in
        // onGetCheckCode.
        smsTimer = new SmsTimer(60 * 1000, 1000, tv_qr_get_pin);
        et_qr_bank_card.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped before counting, so "1234 5678 9012 3456" counts as 16
                // digits. A lookup is queued 800 ms later each time the count is 16 or more,
                // replacing any lookup still pending.
                bankCode = null;
                if (parseCardNo(et_qr_bank_card.getText().toString()).length() >= 16) {
                    mHandler.removeMessages(MSG_GET_BANK_NAME);
                    mHandler.sendEmptyMessageDelayed(MSG_GET_BANK_NAME, 800);
                }
                // An emptied field also clears the bank name left from the previous lookup.
                if (editable.toString().length() == 0) {
                    tv_qr_bank_name.setText("");
                }
            }
        });
    }

    @Override
    public void onGainPersonInfo(User user) {
        tv_qr_name.setText(user.getRealName());
        tv_qr_id.setText(user.getIdCardNumber());

    }

    private String parseCardNo(String cardNo) {
        // Removes every space, undoing the grouping added by the formatter; for example, "6222
        // 0212 3456" becomes "622202123456".
        return cardNo.replaceAll(" ", "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);

    }

    private boolean isInViewZone(View view, int x, int y) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right += location[0];
        rect.bottom += location[1];
        return rect.contains(x, y);
    }



    @Override
    protected BasePresenter[] initPresenters() {
        // Both presenters are returned so that the base class attaches, pauses, resumes and
        // detaches them together with this activity.
        return new BasePresenter[]{realNameAuthenticationPresenter, realPresenter};
    }

    @OnClick({R.id.tv_qr_get_pin, R.id.tv_qr_banklist, R.id.tv_qr_bind})
    public void onClickView(View v) {
        if (v.getId() == R.id.tv_qr_get_pin) {
            // The code is requested for the entered phone number with the current type; the
            // countdown starts only after the presenter reports success through onGetCheckCode.
            if (!TextUtils.isEmpty(et_qr_phone_number.getText())) {
                realNameAuthenticationPresenter.getCheckCode(et_qr_phone_number.getText().toString(), type);
            } else {
                PubUtils.popTipOrWarn(this, "请输入银行预留的手机号");
            }
        } else if (v.getId() == R.id.tv_qr_banklist) {
            startActivity(new Intent(this, SupportBankListActivity.class));

        } else if (v.getId() == R.id.tv_qr_bind) {
            // A tap on bind within 2 seconds of the previous tap is ignored.
            if (checkDouble()) return;
            // Binding sends the name and ID number shown from the person-info lookup; changing a
            // card sends only the bank code, card number, phone number and SMS code.
            if (type == 0) {//绑卡
                realNameAuthenticationPresenter.realNameAuthentication(
                        bankCode,
                        tv_qr_name.getText().toString().trim(),
                        tv_qr_id.getText().toString().trim(),
                        parseCardNo(et_qr_bank_card.getText().toString()),
                        et_qr_phone_number.getText().toString().trim(),
                        et_qr_phone_pin.getText().toString().trim());
            } else {//换卡
                realNameAuthenticationPresenter.changeMyBankCard(
                        bankCode,
                        parseCardNo(et_qr_bank_card.getText().toString()),
                        et_qr_phone_number.getText().toString().trim(),
                        et_qr_phone_pin.getText().toString().trim());
            }
        }
    }

    private long time = 0;

    /**
     * Returns true when less than 2000 ms have passed since the previous call. The time is updated
     * in both branches, so steady taps keep being rejected until a 2-second gap occurs: calls at
     * 0, 1500 and 3000 ms after a first allowed call are all rejected.
     */
    private boolean checkDouble() {
        if ((System.currentTimeMillis() - time) < 2000L) {
            time = System.currentTimeMillis();
            return true;
        }
        time = System.currentTimeMillis();
        return false;
    }


    @Override
    public void onAuthenticationSuccess() {
        // The cached pre-auth result's user status is set to QUERY_QR_RESULT_NO_PAY_PWD_SET and
        // saved back before the popup shows.
        PreAuthResult result = GlobalVariables.getInstance(this).getPreAuthResult();
        result.setUserStatus(Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET);
        GlobalVariables.getInstance(this).setPreAuthResult(this, result);
        showResult(true);
    }

    @Override
    public void onAuthenticationSuccess(AuthenticationResp respons) {
        // Only code "0000" counts as success here. Code "0046" opens a dialog showing the old and
        // new card numbers, and the user's choice is passed to oldUserCheck; any other code shows
        // nothing.
        if ("0000".equals(respons.getCode())) {
            PreAuthResult result = GlobalVariables.getInstance(this).getPreAuthResult();
            result.setUserStatus(Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET);
            GlobalVariables.getInstance(this).setPreAuthResult(this, result);
            showResult(true);
        } else if ("0046".equals(respons.getCode())) {
            ChooseCardDialog dialog = new ChooseCardDialog(this);
            dialog.setOldBankNo(respons.getOldBankNo());
            dialog.setNewBankNo(respons.getnBankNo());
            dialog.setOnBindCardCheckListener(new ChooseCardDialog.OnBindCardCheckListener() {
                @Override
                public void onBindCheck(int type) {
                    realNameAuthenticationPresenter.oldUserCheck(type);
                }
            });
            dialog.show();

        }
    }

    @Override
    public void onChangeBankCard() {
        showResult(true);
    }

    @Override
    public void onAuthenticationFail() {
        showResult(false);
    }

    /**
     * Builds a new result popup on each call, with flag choosing the success or failure image and
     * text. On success, the OK button sets result code 456, posts the EventBus message and
     * finishes the activity; on failure it only closes the popup.
     */
    private void showResult(final boolean flag) {
        View inflate = getLayoutInflater().inflate(R.layout.qr_pop_authentication_result, null);
        TextView tv_qr_ok = (TextView) inflate.findViewById(R.id.tv_qr_ok);
        ImageView iv_qr_authentication_status = (ImageView) inflate.findViewById(R.id.iv_qr_authentication_status);
        TextView tv_qr_authentication_message = (TextView) inflate.findViewById(R.id.tv_qr_authentication_message);
        if (flag) {
            iv_qr_authentication_status.setImageResource(R.drawable.qr_authentication_successful);
            tv_qr_authentication_message.setText("更换／绑卡成功");
        } else {
            iv_qr_authentication_status.setImageResource(R.drawable.qr_authentication_failed);
            tv_qr_authentication_message.setText("更换／绑卡失败");
        }
        // The last argument makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // The window is dimmed to half opacity while the popup shows; poponDismissListener
        // restores full opacity on any dismissal, including the one from the OK button.
        backgroundAlpha(0.5f);
        View viewById = findViewById(R.id.ll_qr_bind_bank);
        popupWindow.showAtLocation(viewById, Gravity.CENTER, 0, 0);
        tv_qr_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (flag) {
                    setResult(456);
                    if(isMain) {
                        eventBus.post(new MessageEvent(90004));
                    }else{
                        eventBus.post(new MessageEvent(90001));
                    }
                    finish();
                }

            }
        });

        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onGetCheckCode() {
        smsTimer.start();
    }

    @Override
    public void onGetCheckCodeFail() {

    }


    @Override
    public void onGetBankName(Bank bank) {
        tv_qr_bank_name.setText("" + bank.getBankName());
        bankCode = bank.getBankCode();
    }

    @Override
    public void onGetBankNamefail() {
        // A failed lookup clears only the code; the bank name shown from the previous lookup stays
        // on screen.
        bankCode = null;
    }

    @Override
    protected CharSequence getTopTitle() {
        Intent intent = getIntent();
        // This is the only place where type, name and iccard are read from the intent; until it
        // runs, type stays 0, which is the bind case.
        type = intent.getIntExtra("type", 0);
        name = intent.getStringExtra("name");
        iccard = intent.getStringExtra("iccard");
        return type == 0 ? getString(R.string.qr_bind_bank_card) : "更换银行卡";
    }

    private static final int MSG_GET_BANK_NAME = 0x01;
    /**
     * Delayed MSG_GET_BANK_NAME messages from the card watcher arrive here on the thread that
     * created the activity. The card number is read again at delivery, so the lookup uses the text
     * as it stands 800 ms after the last qualifying edit.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GET_BANK_NAME) {
                realNameAuthenticationPresenter.getBankName(parseCardNo(et_qr_bank_card.getText().toString()));
            }
        }
    };
    private SmsTimer smsTimer;

    /**
     * Adds a watcher that rewrites the field into groups of four digits separated by spaces, keeps
     * the cursor next to what was typed, and cuts the text to 23 characters, which is 19 digits
     * plus 4 spaces. carSub_tv, when not null, receives a copy of the text; the one call in this
     * class passes null.
     */
    private void bankCardNumAddSpace(final EditText mEditText, final TextView carSub_tv) {
        mEditText.addTextChangedListener(new TextWatcher() {
            // 改变前的字符串长度(这里的字符串长度是指值你输入字符串的长度，
            // 开发中我们经常运用这个CharSequence类，一般这个不用处理它)  
            int beforeTextLength = 0;
            // 改变后字符串的长度
            int onTextLength = 0;
            // 因为存在多次输入，这个标识符要拎出来每次做一次判断，否则输入框不能再次输入  
            boolean isChanged = false;

            // 这里用于记录光标的位置，后面我们要把光标定位到正确的位置  
            int location = 0;

            // 这里是用来记录“空—— ”这里的个数的  
            private int konggeNumberB = 0;

            // 这里是用来存储用户输入的String的  
            private StringBuffer buffer = new StringBuffer();

            // 这个用来接收字符的  
            private char[] tempChar;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 因为好判断，所以我们在这里记录下  konggeNumberB 的数量  
                beforeTextLength = s.length();
                // The buffer is emptied here so that onTextChanged fills it with only the new
                // text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                // Counts the spaces in the text before the edit; afterTextChanged compares this
                // count with the spaces it inserts to decide how far to move the cursor.
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // isChanged turns on only when the length changed and exceeds 3 characters. It
                // flips instead of being set because afterTextChanged calls setText, which runs
                // this watcher again; in that nested pass it ends up false, so the reformatted
                // text is not reformatted a second time.
                if (onTextLength != beforeTextLength) {
                    if (onTextLength > 3) {
                        if (!isChanged) {
                            isChanged = true;
                        } else {
                            isChanged = false;
                        }
                    } else {
                        isChanged = false;
                    }
                } else {
                    isChanged = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                //执行这里的时候就已经把字符串输入到EditText中了，数据在 s 和  et_qr_bank_card 中  

                if (carSub_tv != null)
                    carSub_tv.setText(mEditText.getText());
                if (isChanged) {
                    // 获取光标的位置  
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // All spaces are removed first, so grouping restarts from the bare digits
                    // whatever the edit was.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    // 当输入结束后判断从第四个数字后是否应该有空格  
                    int indexBank = 0;
                    // Inserting at positions 4, 9, 14 and so on while the buffer grows yields
                    // four-digit groups, so "12345678" becomes "1234 5678"; the 23-character cap
                    // below applies after these insertions.
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24 || i == 29) {
                            buffer.insert(i, ' ');
                            indexBank++;
                        }
                    }

                    // 在我们输入的过程中，有可能有删减，所以这里就需要删除本次输入中第一个空格之前的所有空格数，这个是为了定位光标位置而用的  
                    if (indexBank > konggeNumberB) {
                        location += (indexBank - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // 23 characters hold 19 digits in five groups; when the text is cut, the
                    // cursor goes to its end.
                    if (str.length() >= 23) {
                        str = str.substring(0, 23);
                        location = str.length();
                    }
                    // setText runs this watcher again; the nested onTextChanged has already turned
                    // isChanged off by the time the nested afterTextChanged checks it.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending bank lookups are removed so that none reaches the presenter after the activity
        // is destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
