/*
 * Dispatches push-library broadcasts to overridable hooks, routing first on the intent action and,
 * for received messages, on an integer message-type extra. Message and command broadcasts unpack a
 * parcelable extra and pass it straight to a hook. Register broadcasts compare the client ID
 * stored in shared preferences with the reformatted ID from the result. Only when registration
 * succeeded with a different ID do they ask the server to bind or update the device before
 * reporting. The stored ID is written only after the server call succeeds, so a failed call keeps
 * the old value for the next register broadcast to compare against.
 */
package com.midanor.android.pushlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.midanor.android.pushlib.bean.CommonCommandMessage;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.android.pushlib.bean.Response;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CommonPushMessageReceiver extends BroadcastReceiver {
    /**
     * Values of the EXTRA_MESSAGE_TYPE extra that choose which hook a message-received broadcast
     * reaches.
     */
    public static final int MESSAGE_PASS_THROUGH = 0;
    public static final int MESSAGE_NOTIFICATION_ARRIVED = 1;
    public static final int MESSAGE_NOTIFICATION_CLICKED = 2;

    public static final String EXTRA_MESSAGE_TYPE = "messageType";

    public static final String EXTRA_PASS_THROUGH_MESSAGE = "passthroughMessage";
    /**
     * Arrived and clicked notifications share this key, so only the type extra tells them apart.
     */
    public static final String EXTRA_NOTIFICATION = "notification";
    public static final String EXTRA_COMMAND_RESULT = "commandResult";

    @Override
    public void onReceive(final Context context, Intent intent) {
        int messageType;
        switch (intent.getAction()) {
            case "com.midanor.pushlib.MESSAGE_RECEIVED":
                // A missing extra reads as -1, which matches no case, so the broadcast is dropped
                // without calling any hook.
                messageType = intent.getIntExtra(EXTRA_MESSAGE_TYPE, -1);
                switch (messageType) {
                    case MESSAGE_PASS_THROUGH:
                        CommonPushMessage message = intent.getParcelableExtra(EXTRA_PASS_THROUGH_MESSAGE);
                        onPassThroughMessage(context, message);
                        break;
                    case MESSAGE_NOTIFICATION_ARRIVED:
                        message = intent.getParcelableExtra(EXTRA_NOTIFICATION);
                        onNotificationArrived(context, message.getTitle(), message.getContent(), message.getUrl(), message.getExtras());
                        break;
                    case MESSAGE_NOTIFICATION_CLICKED:
                        message = intent.getParcelableExtra(EXTRA_NOTIFICATION);
                        onNotificationClicked(context, message.getTitle(), message.getContent(), message.getUrl());
                        break;
                }
                break;
            case "com.midanor.pushlib.COMMAND":
                CommonCommandMessage message = intent.getParcelableExtra(EXTRA_COMMAND_RESULT);
                onCommandResult(context, message);
                break;
            case "com.midanor.pushlib.REGISTER":
                RegisterResult registerResult = intent.getParcelableExtra("registerResult");
                // Reads the same file and key the server callbacks write, so the comparison sees
                // the last ID the server accepted.
                SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PushConfigManager.SP_FILE_NAME, Context.MODE_PRIVATE);
                // The empty default stands for never registered and selects the bind path below.
                String clientIdLocal = preferences.getString(PushConfigManager.SP_KEY_CLIENT_ID, "");
                String clientIdRemote = PushConfigManager.formatDeviceId(registerResult.getResponse());

                //重新格式化DeviceId
                registerResult.setResponse(clientIdRemote);

                // Example: local empty and remote X binds X; local A and remote X updates A to X;
                // local X and remote X, or a failed result, skips the server entirely.
                if (registerResult.isSuccess() && !clientIdLocal.equals(clientIdRemote)) {
                    if (clientIdLocal.isEmpty()) {//本地未保存注册号
                        Log.d("_Receiver", "本地注册号为空");
                        //注册
                        PushConfigManager.bindDevice(context, clientIdRemote, new Callback<Response<Void>>() {
                            @Override
                            public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                                // Only the HTTP status is checked here; the body's own fields are
                                // not inspected.
                                if (response.isSuccessful()) {
                                    Log.d("_Receiver", "与向服务器注册成功");
                                    // The hook hears of success before the ID is saved, and
                                    // apply() writes asynchronously.
                                    onRegister(context, registerResult);

                                    Log.d("_Receiver", "本地保存注册号");
                                    SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PushConfigManager.SP_FILE_NAME, Context.MODE_PRIVATE);
                                    preferences.edit().putString(PushConfigManager.SP_KEY_CLIENT_ID, clientIdRemote).apply();
                                } else {
                                    // The failure result carries the HTTP status code in its
                                    // message, with a null response and -1.
                                    onRegister(context, new RegisterResult(false, null, -1, "状态码：" + response.code() + "，绑定设备失败"));
                                }
                            }

                            @Override
                            public void onFailure(Call<Response<Void>> call, Throwable t) {
                                // Network or conversion errors report the throwable's message
                                // through the same failure shape.
                                onRegister(context, new RegisterResult(false, null, -1, t.getMessage()));
                            }
                        });
                    } else {//本地保存注册号和要现实服务注册号不同
                        Log.d("_Receiver", "本地注册号与现在要注册的不同");
                        //向服务器更新注册号
                        PushConfigManager.updateDevice(context, clientIdLocal, clientIdRemote, new Callback<Response<Void>>() {
                            @Override
                            public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                                if (response.isSuccessful()) {
                                    Log.d("_Receiver", "与向服务器注册成功");
                                    onRegister(context, registerResult);

                                    Log.d("_Receiver", "本地保存注册号");
                                    SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PushConfigManager.SP_FILE_NAME, Context.MODE_PRIVATE);
                                    preferences.edit().putString(PushConfigManager.SP_KEY_CLIENT_ID, clientIdRemote).apply();
                                } else {
                                    // Unlike the bind path, this message omits the HTTP status
                                    // code.
                                    onRegister(context, new RegisterResult(false, null, -1, "绑定设备失败"));
                                }
                            }

                            @Override
                            public void onFailure(Call<Response<Void>> call, Throwable t) {
                                onRegister(context, new RegisterResult(false, null, -1, t.getMessage()));
                            }
                        });
                    }
                } else {
                    // Failed registrations and IDs already stored locally report the result read
                    // again from the intent, without any server call.
                    onRegister(context, (RegisterResult) intent.getParcelableExtra("registerResult"));
                }
                break;
        }
    }

    /**
     * Default hooks do nothing, so subclasses override only the events they need.
     */
    public void onPassThroughMessage(Context context, CommonPushMessage message) {
    }

    public void onNotificationArrived(Context context, String title, String content, String url) {
    }

    public void onNotificationArrived(Context context, String title, String content, String url, JSONObject extras) {

    }

    public void onNotificationClicked(Context context, String title, String content, String url) {
    }

    /**
     * The only required hook; each register broadcast reaches it once, either directly or from
     * exactly one of the server callbacks.
     */
    protected abstract void onRegister(Context context, RegisterResult registerResult);

    public void onCommandResult(Context context, CommonCommandMessage message) {

    }
}
