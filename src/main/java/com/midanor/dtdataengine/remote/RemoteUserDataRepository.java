/*
 * Sends user, address, credit, verification and identity requests through the Retrofit services
 * from RetrofitUtil, and turns each asynchronous reply into one onFetchSuccess or onFetchFail call
 * on the caller's IRequestCallback. Most handlers count a reply as success only when the body is
 * present and isSuccess is true. Otherwise they pass on the server's getErrorDetail text, or a
 * fixed network-trouble message when there is no body. Transport errors are mapped by the
 * inherited getHttpExceptionErrorDetail. Methods taking a ParamInfo can first hand it to
 * DataRepository.sLocalDataRepository and, after a good reply, store the body through the
 * inherited setCacheData under paramInfo.getId().
 */
package com.midanor.dtdataengine.remote;

import android.util.ArrayMap;

import com.midanor.dtdataengine.AddDataInfo;
import com.midanor.dtdataengine.AddressSetBean;
import com.midanor.dtdataengine.AuthDetailsInfo;
import com.midanor.dtdataengine.AuthMessageInfo;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.Id;
import com.midanor.dtdataengine.IdAndStatus;
import com.midanor.dtdataengine.Type;
import com.midanor.dtdataengine.UserDataInfo;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.AliAuthInfo;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.AllSecurityQuestions;
import com.midanor.dtdataengine.bean.AskInfo;
import com.midanor.dtdataengine.bean.AuthResultInfo;
import com.midanor.dtdataengine.bean.BankAuthBean;
import com.midanor.dtdataengine.bean.CameraListResp;
import com.midanor.dtdataengine.bean.CollectionInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.EmailVerificationCodeInfo;
import com.midanor.dtdataengine.bean.EntranceInfo;
import com.midanor.dtdataengine.bean.FDBioOnlyTokenInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.GongJiJinResp;
import com.midanor.dtdataengine.bean.ImgCaptchaInfo;
import com.midanor.dtdataengine.bean.LegalAuthInfo;
import com.midanor.dtdataengine.bean.LegalCompanyInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.OcrPersonBean;
import com.midanor.dtdataengine.bean.OfficeInfo;
import com.midanor.dtdataengine.bean.OfficeListInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.SecurityLevelInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.bean.WorkRecordInfo;
import com.midanor.dtdataengine.bean.YdCertifyInfo;
import com.midanor.dtdataengine.bean.YunDunLiveAuthInfo;
import com.midanor.dtdataengine.bean.YunDunResultInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.body.AliAuth;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Apas;
import com.midanor.dtdataengine.body.AuthForPwdIdentity;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.dtdataengine.body.BindEmail;
import com.midanor.dtdataengine.body.BindEmailCaptcha;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.CollectionItem;
import com.midanor.dtdataengine.body.CollectionList;
import com.midanor.dtdataengine.body.CollectionListNew;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.EditUserInfo;
import com.midanor.dtdataengine.body.EntranceBody;
import com.midanor.dtdataengine.body.FDBioOnlyTokenBody;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.GetSecurityQuestion;
import com.midanor.dtdataengine.body.GongJiJin;
import com.midanor.dtdataengine.body.JszwAuthBody;
import com.midanor.dtdataengine.body.JszwAuthResultBody;
import com.midanor.dtdataengine.body.MohrssAuth;
import com.midanor.dtdataengine.body.MyAsk;
import com.midanor.dtdataengine.body.NormalAuthBody;
import com.midanor.dtdataengine.body.OcrBody;
import com.midanor.dtdataengine.body.Param;
import com.midanor.dtdataengine.body.PoliceAuthResult;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.SetName;
import com.midanor.dtdataengine.body.SetSecurityQuestion;
import com.midanor.dtdataengine.body.SetThirdRegisterPwd;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.ThirdRegister;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UnbindPhoneNumber;
import com.midanor.dtdataengine.body.UnbindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.UploadDeviceId;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.UserWriteOffBody;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.Verify;
import com.midanor.dtdataengine.body.YdCertify;
import com.midanor.dtdataengine.body.YdCertifyResult;
import com.midanor.dtdataengine.body.YunDunLiveAuth;
import com.midanor.dtdataengine.body.YunDunLiveResult;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.body.kt.LegalChangePwd;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.UserData;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.dtdataengine.utils.TokenInterceptor;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields and no state between calls: each method builds its own Call, enqueues it and
 * returns at once. The outcome therefore reaches the callback later, never before the method
 * returns. Handlers differ in small ways: extra result codes counted as success, a token-expiry
 * branch, a getData null check, or no body check at all. Read a method's own onResponse before
 * assuming it follows the common rule in getCommonCallback.
 */
public class RemoteUserDataRepository extends BaseDataRepository implements UserData {


  /**
   * Builds the standard CommonInfo handler shared by the phone, email, collection and
   * security-question methods that need only the default rule. A new anonymous Callback is made on
   * each call and captures the given callback, so every request reports to its own caller. It is
   * typed to CommonInfo only, which is why methods returning other bean types repeat the same
   * logic inline.
   */
  private Callback<CommonInfo> getCommonCallback(IRequestCallback<CommonInfo> callback) {

    return new Callback<CommonInfo>() {

      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        // Retrofit calls onResponse for any HTTP status and leaves body() null for a non-2xx reply
        // or an empty payload. The null check comes first so that isSuccess is never read on a
        // missing body. For example, a 500 reply with an error page lands in the else branch with
        // a null body.
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          // A body that is present but not successful keeps the server's own getErrorDetail text,
          // so users see the server's reason. Only a missing body falls back to the fixed
          // network-trouble message.
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        // Retrofit calls onFailure when no usable HTTP response exists, such as an IO error, a
        // cancelled call, or an exception raised while building the request or converting the
        // reply. The inherited getHttpExceptionErrorDetail turns the Throwable into the text the
        // caller shows.
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    };
  }

  /**
   * Posts the UserLogin body and hands the LoginInfo to the caller only when the body is present
   * and isSuccess is true. This handler has no TOKEN_EXPIRED_CODE branch, so any unsuccessful
   * reply reaches the caller as an ordinary failure carrying the server's detail.
   */
  @Override
  public void login(UserLogin userLogin, final IRequestCallback<LoginInfo> callback) {

    RetrofitUtil.getUserService().login(userLogin).enqueue(new Callback<LoginInfo>() {
      @Override
      public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          // This ternary tests body() == null with the branches in the other order than
          // getCommonCallback does. The outcome is the same: fixed text for no body, server detail
          // otherwise.
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<LoginInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Reports success for every HTTP response without looking at the status, the body or isSuccess.
   * The value handed over is whatever body() returned, which Retrofit leaves null for non-2xx
   * replies. Only transport errors reach onFetchFail, so callers must check the CommonInfo they
   * receive themselves.
   */
  @Override
  public void loginOut(Token token, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().loginOut(token).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        callback.onFetchSuccess(response.body());
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Requests the registration verification code through the user service and applies the default
   * rule inline. It matches getCommonCallback exactly, so switching to the helper would not change
   * behaviour.
   */
  @Override
  public void getRegistrationVerificationCode(VerificationCode verificationCode,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().getRegistrationVerificationCode(verificationCode)
        .enqueue(new Callback<CommonInfo>() {
          @Override
          public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

            if (response.body() != null && response.body().isSuccess()) {
              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
            }
          }

          @Override
          public void onFailure(Call<CommonInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * First registration step. Unlike the second step, it accepts one extra result code as success,
   * so onFetchSuccess can receive a FirstStepRegistrationInfo whose isSuccess is false.
   */
  @Override
  public void verifyOfFirstStepRegistration(FirstStepRegistration firstStepRegistration,
      final IRequestCallback<FirstStepRegistrationInfo> callback) {

    RetrofitUtil.getUserService()
        .verifyOfFirstStepRegistration(firstStepRegistration)
        .enqueue(new Callback<FirstStepRegistrationInfo>() {
          @Override
          public void onResponse(Call<FirstStepRegistrationInfo> call,
              Response<FirstStepRegistrationInfo> response) {
            // Result code 10000014 is treated as success alongside isSuccess. A reply with
            // isSuccess false and resultCode 10000014 therefore goes to onFetchSuccess, and the
            // caller must read getResultCode to tell the two apart. authForgotPwdCaptcha uses the
            // same rule.
            if (response.body() != null && (response.body().isSuccess() ||  response.body().getResultCode() == 10000014)) {

              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
            }
          }

          @Override
          public void onFailure(Call<FirstStepRegistrationInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Second registration step, using only the default rule. The extra code accepted in the first
   * step is not accepted here, so a 10000014 reply is a failure at this stage.
   */
  @Override
  public void verifyOfSecondStepRegistration(SecondStepRegistration secondStepRegistration,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService()
        .verifyOfSecondStepRegistration(secondStepRegistration)
        .enqueue(new Callback<CommonInfo>() {
          @Override
          public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

            if (response.body() != null && response.body().isSuccess()) {
              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
            }
          }

          @Override
          public void onFailure(Call<CommonInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Takes a ParamInfo but never consults or writes the cache; it uses only
   * paramInfo.getRequestCallback(). A reply has three outcomes: success, token expiry, and every
   * other failure.
   */
  @Override
  public void getUserInfo(Token token, final ParamInfo<UserInfo> paramInfo) {

    RetrofitUtil.getUserService().getUserInfo(token).enqueue(new Callback<UserInfo>() {
      @Override
      public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<UserInfo> call, Throwable t) {

        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the caller-built multipart body unchanged, so part names and content types are the
   * caller's responsibility. Default success rule.
   */
  @Override
  public void uploadImg(MultipartBody body, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().uploadImg(body).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Besides isSuccess, result code 0 is accepted as success. A reply with isSuccess false but
   * resultCode 0 still reaches onFetchSuccess. updateAvatar2, updateLegalAvatar and setNickname
   * share this widened rule, so change them together if it moves.
   */
  @Override
  public void updateAvatar(SetAvatar setAvatar, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().updateAvatar(setAvatar).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 0)) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Same SetAvatar input and the same code-0 widened rule as updateAvatar, but sent to the
   * service's updateAvatar2 call. The two handlers are separate copies and must be kept in step by
   * hand.
   */
  @Override
  public void updateAvatar2(SetAvatar setAvatar, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().updateAvatar2(setAvatar).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 0)) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Legal-person variant of the avatar update. It also accepts result code 0, and only the order
   * of the fallback ternary differs from the other two avatar methods.
   */
  @Override
  public void updateLegalAvatar(SetAvatar setAvatar, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().updateLegalAvatar(setAvatar).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 0)) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Uses the plain rule with no code-0 acceptance, unlike setNickname. A reply with resultCode 0
   * and isSuccess false is therefore a failure here.
   */
  @Override
  public void setName(SetName setName, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().setName(setName).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends an EditUserInfo to the setNickname endpoint with the code-0 widened rule. editUserInfo
   * sends the same body type to a different endpoint with a token-expiry branch instead.
   */
  @Override
  public void setNickname(EditUserInfo editUserInfo, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().setNickname(editUserInfo).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 0)) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The interface name says Forgot while the service method is getForgetVerificationCode. The
   * reply type is VerificationCodeInfo, not CommonInfo, so the helper cannot be used. Default
   * rule.
   */
  @Override
  public void getForgotVerificationCode(ForgotVerificationCode forgotVerificationCode,
      final IRequestCallback<VerificationCodeInfo> callback) {

    RetrofitUtil.getUserService()
        .getForgetVerificationCode(forgotVerificationCode)
        .enqueue(new Callback<VerificationCodeInfo>() {
          @Override
          public void onResponse(Call<VerificationCodeInfo> call,
              Response<VerificationCodeInfo> response) {
            if (response.body() != null && response.body().isSuccess()) {
              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
            }
          }

          @Override
          public void onFailure(Call<VerificationCodeInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Delegates to the service's resetPwd and reports through the default rule. It has no
   * token-expiry branch, so expiry shows up as ordinary server detail.
   */
  @Override
  public void resetPassword(ResetPwd resetPwd, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().resetPwd(resetPwd).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Delegates reply handling to getCommonCallback. For that reason the callback parameter needs no
   * final modifier: it is captured by the helper's own parameter, not by a local anonymous class.
   */
  @Override
  public void getUnbindPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha,
                                          IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().getUnbindPhoneNumberCaptcha(unbindPhoneNumberCaptcha)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Default rule through getCommonCallback. The captcha from getUnbindPhoneNumberCaptcha is
   * expected inside the UnbindPhoneNumber body built by the caller.
   */
  @Override
  public void unbindPhoneNumber(UnbindPhoneNumber unbindPhoneNumber,
                                IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().unbindPhoneNumber(unbindPhoneNumber)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Inline copy of the getCommonCallback logic for the bind-phone captcha. Behaviour is identical
   * to the helper.
   */
  @Override
  public void getBindPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService()
        .getBindPhoneNumberCaptcha(bindPhoneNumberCaptcha)
        .enqueue(new Callback<CommonInfo>() {
          @Override
          public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

            if (response.body() != null && response.body().isSuccess()) {
              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
                  .getErrorDetail() : "网络开了个小差~请检查网络设置"));
            }
          }

          @Override
          public void onFailure(Call<CommonInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Binds the phone number with the default rule. The captcha request comes first, from
   * getBindPhoneNumberCaptcha.
   */
  @Override
  public void bindPhoneNumber(BindPhoneNumber bindPhoneNumber,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().bindPhoneNumber(bindPhoneNumber).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Returns an EmailVerificationCodeInfo, so the CommonInfo helper does not fit and the default
   * rule is written inline.
   */
  @Override
  public void getBindEmailCaptcha(BindEmailCaptcha bindEmailCaptcha,
      final IRequestCallback<EmailVerificationCodeInfo> callback) {

    RetrofitUtil.getUserService()
        .getBindEmailCaptcha(bindEmailCaptcha)
        .enqueue(new Callback<EmailVerificationCodeInfo>() {
          @Override
          public void onResponse(Call<EmailVerificationCodeInfo> call,
              Response<EmailVerificationCodeInfo> response) {
            if (response.body() != null && response.body().isSuccess()) {
              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
                  .getErrorDetail() : "网络开了个小差~请检查网络设置"));
            }
          }

          @Override
          public void onFailure(Call<EmailVerificationCodeInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Legal-user variant. It maps to the service method getLegalUserBindMailCaptcha, whose name
   * differs from this method's, and uses the same inline rule as getBindEmailCaptcha.
   */
  @Override
  public void getBindLegalUserEmailCaptcha(BindEmailCaptcha bindEmailCaptcha,
                                           IRequestCallback<EmailVerificationCodeInfo> callback) {
    RetrofitUtil.getUserService().getLegalUserBindMailCaptcha(bindEmailCaptcha)
            .enqueue(new Callback<EmailVerificationCodeInfo>() {
              @Override
              public void onResponse(Call<EmailVerificationCodeInfo> call,
                                     Response<EmailVerificationCodeInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                  callback.onFetchSuccess(response.body());
                } else {
                  callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
                          .getErrorDetail() : "网络开了个小差~请检查网络设置"));
                }
              }

              @Override
              public void onFailure(Call<EmailVerificationCodeInfo> call, Throwable t) {

                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
              }
            });
  }

  /**
   * Binds the email with the default rule. The legal-user counterpart bindLegalUserEmail uses the
   * shared helper instead.
   */
  @Override
  public void bindEmail(BindEmail bindEmail, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().bindEmail(bindEmail).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Calls the service's bindLegalPersonEmail and reports through getCommonCallback.
   */
  @Override
  public void bindLegalUserEmail(BindEmail bindEmail, IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().bindLegalPersonEmail(bindEmail)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * First of four legal-user phone methods that map one-to-one onto service calls and share
   * getCommonCallback. Each forwards the caller's body unchanged.
   */
  @Override
  public void getUnbindLegalUserPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha,
                                                   IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().getUnbindLegalUserPhoneNumberCaptcha(unbindPhoneNumberCaptcha)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Legal-user unbind, reported through the shared default rule.
   */
  @Override
  public void unbindLegalUserPhoneNumber(UnbindPhoneNumber unbindPhoneNumber,
                                         IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().unbindLegalUserPhoneNumber(unbindPhoneNumber)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Legal-user bind-phone captcha, reported through the shared default rule.
   */
  @Override
  public void getBindLegalUserPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha,
                                                 IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().getBindLegalUserPhoneNumberCaptcha(bindPhoneNumberCaptcha)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Legal-user phone binding, reported through the shared default rule.
   */
  @Override
  public void bindLegalUserPhoneNumber(BindPhoneNumber bindPhoneNumber,
                                       IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().bindLegalUserPhoneNumber(bindPhoneNumber)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Calls the service's changePwd. Like getUserInfo, it tells a TOKEN_EXPIRED_CODE reply apart
   * from other failures by passing true to ErrorMessage.
   */
  @Override
  public void editPwd(EditPwd editPwd, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().changePwd(editPwd).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          // The expiry branch needs a non-null body to read the code, which the preceding null
          // check guarantees.
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Legal-person password change through changeLegalPwd. It has no token-expiry branch, unlike
   * editPwd, so an expired session shows up as ordinary server detail.
   */
  @Override
  public void editLegalPersonPwd(LegalChangePwd legalChangePwd,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().changeLegalPwd(legalChangePwd).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Uses the three-way outcome: success, token expiry flagged with true, or any other failure. It
   * shares the EditUserInfo body with setNickname but not that method's code-0 rule.
   */
  @Override
  public void editUserInfo(EditUserInfo editUserInfo,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().editUserInfo(editUserInfo).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The token string is passed to the service as its own argument next to the AddressSetBean body.
   * Uses the three-way handling with the token-expiry flag.
   */
  @Override
  public void setAddress(String token, AddressSetBean addressSetBean, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().setAddress(token, addressSetBean).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the token separately from the IdAndStatus body and reports through the same three-way
   * handling as setAddress.
   */
  @Override
  public void setStatus(String token, IdAndStatus idAndStatus, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().setStatus(token, idAndStatus).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * First of the address methods using the three-way handling. An expired token reaches the caller
   * flagged with true rather than as a plain failure.
   */
  @Override
  public void addAddress(AddAddress addAddress, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().addAddress(addAddress).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Maps onto the service's getAddressList and returns an AddressInfo. It has no getData null
   * check, so a successful reply with no address data still goes to onFetchSuccess.
   */
  @Override
  public void getAddress(Token token, final IRequestCallback<AddressInfo> callback) {

    RetrofitUtil.getUserService().getAddressList(token).enqueue(new Callback<AddressInfo>() {
      @Override
      public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<AddressInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Fetches the default address with the same three-way handling. As with getAddress, the data
   * inside a successful reply is not checked.
   */
  @Override
  public void getDefaultAddress(Token token, final IRequestCallback<DefaultAddressInfo> callback) {

    RetrofitUtil.getUserService().getDefaultAddress(token).enqueue(new Callback<DefaultAddressInfo>() {
      @Override
      public void onResponse(Call<DefaultAddressInfo> call, Response<DefaultAddressInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<DefaultAddressInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Reuses the AddAddress body type for editing. The service's editAddress call decides which
   * record changes, presumably from fields set by the caller.
   */
  @Override
  public void editAddress(AddAddress addAddress, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().editAddress(addAddress).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Three-way handling. The else sits on the same line as the closing brace here, but the branch
   * order matches the other address methods.
   */
  @Override
  public void setDefaultAddress(SetDefaultAddress setDefaultAddress,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().setDefaultAddress(setDefaultAddress).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Deletes through the caller-built DeleteAddress body with the three-way handling.
   */
  @Override
  public void deleteAddress(DeleteAddress deleteAddress, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().deleteAddress(deleteAddress).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Identity authentication with the three-way handling, so a token-expiry reply is flagged with
   * true instead of being reported as a plain failure.
   */
  @Override
  public void authIdentity(AuthIdentity authIdentity, final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService().authIdentity(authIdentity).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else if (response.body() != null && response.body().getResultCode() == TokenInterceptor.TOKEN_EXPIRED_CODE) {
          callback.onFetchFail(new ErrorMessage(response.body().getErrorDetail(), true));
        }
        else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
              : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Every HTTP response counts as success without any body or status check, so the caller may
   * receive a null CommonInfo for a non-2xx reply. Only transport errors reach onFetchFail.
   */
  @Override
  public void uploadDeviceId(UploadDeviceId uploadDeviceId,
      final IRequestCallback<CommonInfo> callback) {

    RetrofitUtil.getUserService()
        .uploadDeviceId(uploadDeviceId)
        .enqueue(new Callback<CommonInfo>() {
          @Override
          public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CommonInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }


  /******************************** 信用评分 ********************************/

  @Override
  public void isGovAuthorized(String part1, String part2, String part3,
      final IRequestCallback<CreditInfo> callback) {

    // Calls in this credit-score group go through RetrofitUtil.getCreditService with the string
    // parts forwarded in order. They report success for every HTTP response without checking body
    // or isSuccess, so callers must check the CreditInfo or CreditScoreInfo themselves, including
    // for null.
    RetrofitUtil.getCreditService()
        .isGovAuthorized(part1, part2, part3)
        .enqueue(new Callback<CreditInfo>() {
          @Override
          public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Forwards the three parts unchanged to the credit service and applies the same no-check success
   * rule as isGovAuthorized.
   */
  @Override
  public void agreeGovAuthor(String part1, String part2, String part3,
      final IRequestCallback<CreditInfo> callback) {

    RetrofitUtil.getCreditService()
        .agreeGovAuthor(part1, part2, part3)
        .enqueue(new Callback<CreditInfo>() {
          @Override
          public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Returns a CreditScoreInfo rather than a CreditInfo. Any HTTP response is still reported as
   * success.
   */
  @Override
  public void getGovAuthorScore(String part1, String part2, String part3,
      final IRequestCallback<CreditScoreInfo> callback) {

    RetrofitUtil.getCreditService()
        .getGovAuthorScore(part1, part2, part3)
        .enqueue(new Callback<CreditScoreInfo>() {
          @Override
          public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditScoreInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Same three-part, no-check pattern as isGovAuthorized, against the credit service's
   * isSesameAuthorized call.
   */
  @Override
  public void isSesameAuthorized(String part1, String part2, String part3,
      final IRequestCallback<CreditInfo> callback) {

    RetrofitUtil.getCreditService()
        .isSesameAuthorized(part1, part2, part3)
        .enqueue(new Callback<CreditInfo>() {
          @Override
          public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * The only credit method taking four string parts. They are forwarded in the order received.
   */
  @Override
  public void agreeSesameAuthor(String part1, String part2, String part3, String part4,
      final IRequestCallback<CreditInfo> callback) {

    RetrofitUtil.getCreditService()
        .agreeSesameAuthor(part1, part2, part3, part4)
        .enqueue(new Callback<CreditInfo>() {
          @Override
          public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Takes only two parts, unlike the other score lookups. Any HTTP response is passed to
   * onFetchSuccess.
   */
  @Override
  public void getSesameAuthorScore(String part1, String part2,
      final IRequestCallback<CreditScoreInfo> callback) {

    RetrofitUtil.getCreditService()
        .getSesameAuthorScore(part1, part2)
        .enqueue(new Callback<CreditScoreInfo>() {
          @Override
          public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditScoreInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Three-part score lookup returning CreditScoreInfo, with no body check, like the other credit
   * methods.
   */
  @Override
  public void getMixAuthorScore(String part1, String part2, String part3,
      final IRequestCallback<CreditScoreInfo> callback) {

    RetrofitUtil.getCreditService()
        .getMixAuthorScore(part1, part2, part3)
        .enqueue(new Callback<CreditScoreInfo>() {
          @Override
          public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {

            callback.onFetchSuccess(response.body());
          }

          @Override
          public void onFailure(Call<CreditScoreInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /******************************** 阿里云 ********************************/
  @Override
  public void getCertifyUrl(AliAuth auth, final IRequestCallback<AliAuthInfo> callback) {
    // Asks the user service for a certification URL and hands over the AliAuthInfo for every HTTP
    // response, with no isSuccess or null check. Only transport errors become failures.
    RetrofitUtil.getUserService()
            .getCertifyUrl(auth)
            .enqueue(new Callback<AliAuthInfo>() {
              @Override
              public void onResponse(Call<AliAuthInfo> call, Response<AliAuthInfo> response) {

                callback.onFetchSuccess(response.body());
              }

              @Override
              public void onFailure(Call<AliAuthInfo> call, Throwable t) {

                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
              }
            });
  }

  @Override
  public void sendCertifyResult(Param param, final IRequestCallback<CommonInfo> callback) {
    // Posts the certification result from the Param body. Like getCertifyUrl, any HTTP response is
    // reported as success.
    RetrofitUtil.getUserService()
            .sendCertifyResult(param)
            .enqueue(new Callback<CommonInfo>() {
              @Override
              public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {

                callback.onFetchSuccess(response.body());
              }

              @Override
              public void onFailure(Call<CommonInfo> call, Throwable t) {

                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
              }
            });
  }

  /**
   * Passes the CollectionItem body first and the authorization second, the order the service
   * method takes. Reported through getCommonCallback.
   */
  @Override
  public void addCollection(CollectionItem collectionItem, String authorization,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().addCollection(collectionItem, authorization)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * The ids arrive as a ready RequestBody, so the caller chooses the media type and encoding.
   * Reported through the shared default rule.
   */
  @Override
  public void deleteCollection(RequestBody ids, String authorization,
      IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().deleteCollection(ids, authorization)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Same inputs as deleteCollection but sent to the service's deleteCollection2 call. Also uses
   * the shared default rule.
   */
  @Override
  public void deleteCollection2(RequestBody ids, String authorization,
      IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().deleteCollection2(ids, authorization)
            .enqueue(getCommonCallback(callback));
  }

  /**
   * Collection fetch that can use the cache. When paramInfo.isCache() is true, the local
   * repository receives the same ParamInfo before the network call is enqueued. A good network
   * reply then reaches the same callback and replaces the cached copy.
   */
  @Override
  public void fetchCollection(final CollectionList collectionList, final String authorization,
      final ParamInfo<NewsCollectionInfo> paramInfo) {
    // The local lookup is only started here; the network request below runs whether or not the
    // cache had data.
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.fetchCollection(paramInfo);
    }

    RetrofitUtil.getUserService()
        .fetchCollection(collectionList, authorization)
        .enqueue(new Callback<NewsCollectionInfo>() {
          @Override
          public void onResponse(Call<NewsCollectionInfo> call,
              Response<NewsCollectionInfo> response) {

            // Also requires getData to be non-null. A reply that is successful but has no data
            // therefore counts as failure and carries the server's getErrorDetail text.
            if (response.body() != null && response.body().isSuccess()
                && response.body().getData() != null) {
              paramInfo.getRequestCallback().onFetchSuccess(response.body());
              if (paramInfo.isCache()) {
                // The cache is written only after the callback has received fresh data. It is
                // stored as a Gson JSON string of the whole body, keyed by paramInfo.getId().
                // Failed or data-less replies leave the existing cache entry untouched.
                setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
              }
            } else {
              paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ?
                      response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
            }
          }

          @Override
          public void onFailure(Call<NewsCollectionInfo> call, Throwable t) {

            paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Newer collection listing with the same cache flow as fetchCollection, but the local side is
   * read through fetchCollectionNew.
   */
  @Override
  public void fetchNewCollection(final CollectionListNew collectionListNew,
                              final String authorization, final ParamInfo<CollectionInfo> paramInfo) {

    // When caching is on, the local repository is given the ParamInfo before the request is sent.
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.fetchCollectionNew(paramInfo);
    }

    RetrofitUtil.getUserService()
            .fetchNewCollection(collectionListNew, authorization)
            .enqueue(new Callback<CollectionInfo>() {
              @Override
              public void onResponse(Call<CollectionInfo> call, Response<CollectionInfo> response) {

                if (response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null) {
                  paramInfo.getRequestCallback().onFetchSuccess(response.body());
                  if (paramInfo.isCache()) {
                    // As in fetchCollection, a Gson JSON string of the full CollectionInfo is
                    // cached under paramInfo.getId(), only after a successful reply with data.
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                  }
                } else {
                  paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ?
                          response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                }
              }

              @Override
              public void onFailure(Call<CollectionInfo> call, Throwable t) {

                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
              }
            });
  }

  /**
   * The MyAsk body comes first and the authorization second. Default rule, with no cache even for
   * list data.
   */
  @Override
  public void getMyAskList(MyAsk myAsk, String authorization,
      final IRequestCallback<AskInfo> callback) {
    RetrofitUtil.getUserService().getMyAskList(myAsk, authorization)
            .enqueue(new Callback<AskInfo>() {
              @Override
              public void onResponse(Call<AskInfo> call, Response<AskInfo> response) {

                if (response.body() != null && response.body().isSuccess()) {
                  callback.onFetchSuccess(response.body());
                } else {
                  callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
                      .getErrorDetail() : "网络开了个小差~请检查网络设置"));
                }
              }

              @Override
              public void onFailure(Call<AskInfo> call, Throwable t) {

                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
              }
            });
  }

  /**
   * The token is passed after the Apas body. The OfficeListInfo is reported through the default
   * rule.
   */
  @Override
  public void getMyOfficeList(Apas apas, String token, IRequestCallback<OfficeListInfo> callback) {
    RetrofitUtil.getUserService().getMyOfficeList(apas, token)
        .enqueue(new Callback<OfficeListInfo>() {
          @Override
          public void onResponse(Call<OfficeListInfo> call, Response<OfficeListInfo> response) {

            if (response.body() != null && response.body().isSuccess()) {
              callback.onFetchSuccess(response.body());
            } else {
              callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
                      .getErrorDetail() : "网络开了个小差~请检查网络设置"));
            }
          }

          @Override
          public void onFailure(Call<OfficeListInfo> call, Throwable t) {

            callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Takes a caller-built RequestBody, so the caller owns its format. Default rule.
   */
  @Override
  public void getMyDetailOffice(RequestBody body, IRequestCallback<OfficeInfo> callback) {
    RetrofitUtil.getUserService().getMyDetailOffice(body).enqueue(new Callback<OfficeInfo>() {
      @Override
      public void onResponse(Call<OfficeInfo> call, Response<OfficeInfo> response) {

        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body()
              .getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<OfficeInfo> call, Throwable t) {

        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The Call is created before the local lookup but enqueued only afterwards, so the local
   * repository still sees the ParamInfo before any network result. On success the body is also
   * cached.
   */
  @Override
  public void getPersonInfo(Token token, final ParamInfo<PersonalSettingInfo> paramInfo) {
    Call<PersonalSettingInfo> call = RetrofitUtil.getUserService().getPersonInfo(token);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getPersonInfo(paramInfo);
    }

    call.enqueue(new Callback<PersonalSettingInfo>() {
      @Override
      public void onResponse(Call<PersonalSettingInfo> call, Response<PersonalSettingInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            // Passes the body object itself rather than a Gson string as fetchCollection does. How
            // it is stored depends on the setCacheData overload that BaseDataRepository picks for
            // this argument type.
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<PersonalSettingInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Cache-aware like getPersonInfo, but the failure branch always reports the fixed
   * network-trouble message, even when the server sent an error detail.
   */
  @Override
  public void getAuthList(String token, final ParamInfo<AuthMessageInfo> paramInfo) {
    Call<AuthMessageInfo> call = RetrofitUtil.getUserService().getAuthList(token);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getAuthList(paramInfo);
    }

    call.enqueue(new Callback<AuthMessageInfo>() {
      @Override
      public void onResponse(Call<AuthMessageInfo> call, Response<AuthMessageInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          // The server's getErrorDetail is not read here, so a rejected request and a missing body
          // look the same to the caller.
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage("网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<AuthMessageInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The authorization string goes straight to the service. Same cache flow and data-null check as
   * getPersonInfo.
   */
  @Override
  public void getUserData(String authorization, final ParamInfo<UserDataInfo> paramInfo) {
    Call<UserDataInfo> call = RetrofitUtil.getUserService().getUserData(authorization);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getUserData(paramInfo);
    }
    call.enqueue(new Callback<UserDataInfo>() {
      @Override
      public void onResponse(Call<UserDataInfo> call, Response<UserDataInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<UserDataInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The service call takes type before authorization, the reverse of this method's parameter
   * order, so keep the order when editing. Cache flow as in getUserData.
   */
  @Override
  public void getAddData(String authorization, Type type, final ParamInfo<AddDataInfo> paramInfo) {
    Call<AddDataInfo> call = RetrofitUtil.getUserService().getAddData(type, authorization);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getAddData(paramInfo);
    }
    call.enqueue(new Callback<AddDataInfo>() {
      @Override
      public void onResponse(Call<AddDataInfo> call, Response<AddDataInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<AddDataInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the Id body and then the authorization. Like getAuthList, every failure carries the
   * fixed message rather than the server's detail.
   */
  @Override
  public void getAuthDetails(final String authorization, Id id,  final ParamInfo<AuthDetailsInfo> paramInfo) {
    Call<AuthDetailsInfo> call = RetrofitUtil.getUserService().getAuthDetails(id, authorization);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getAuthDetails(paramInfo);
    }
    call.enqueue(new Callback<AuthDetailsInfo>() {
      @Override
      public void onResponse(Call<AuthDetailsInfo> call, Response<AuthDetailsInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage("网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<AuthDetailsInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  @Override
  public void getPercentage(String authorization, String appType, final ParamInfo<UserDataInfo> paramInfo) {
    // The only call here that uses RetrofitUtil.getMessageBusinessService, passing authorization
    // and appType. Cache and success handling follow getUserData, including the data-null check.
    Call<UserDataInfo> call = RetrofitUtil.getMessageBusinessService().getPercentage(authorization, appType);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getPercentage(paramInfo);
    }
    call.enqueue(new Callback<UserDataInfo>() {
      @Override
      public void onResponse(Call<UserDataInfo> call, Response<UserDataInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<UserDataInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });


  }

  /**
   * Legal-person profile fetch with the same local-first cache flow and data-null check as
   * getPersonInfo.
   */
  @Override
  public void getLegalPersonInfo(Token token, final ParamInfo<LegalPersonalInfo> paramInfo) {
    Call<LegalPersonalInfo> call = RetrofitUtil.getUserService().getLegalPersonInfo(token);
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.getLegalPersonInfo(paramInfo);
    }

    call.enqueue(new Callback<LegalPersonalInfo>() {
      @Override
      public void onResponse(Call<LegalPersonalInfo> call, Response<LegalPersonalInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          paramInfo.getRequestCallback().onFetchSuccess(response.body());
          if (paramInfo.isCache()) {
            setCacheData(paramInfo.getId(), response.body());
          }
        } else {
          paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<LegalPersonalInfo> call, Throwable t) {
        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Single-line delegation to getCommonCallback, so the default rule applies.
   */
  @Override
  public void setSecurityQuestion(SetSecurityQuestion question, IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().setSecurityQuestion(question).enqueue(getCommonCallback(callback));
  }

  /**
   * Also requires getData to be non-null. A successful reply with an empty data field is reported
   * as failure with the server's detail text.
   */
  @Override
  public void getAllSecurityQuestions(RequestBody body, final IRequestCallback<AllSecurityQuestions> callback) {
    RetrofitUtil.getUserService().getAllSecurityQuestions(body).enqueue(new Callback<AllSecurityQuestions>() {
      @Override
      public void onResponse(Call<AllSecurityQuestions> call, Response<AllSecurityQuestions> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<AllSecurityQuestions> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Shares the AllSecurityQuestions reply type and the data-null check with
   * getAllSecurityQuestions, but sends a GetSecurityQuestion body to a different service call.
   */
  @Override
  public void getSecurityQuestion(GetSecurityQuestion question,
      final IRequestCallback<AllSecurityQuestions> callback) {
    RetrofitUtil.getUserService().getSecurityQuestion(question).enqueue(new Callback<AllSecurityQuestions>() {
      @Override
      public void onResponse(Call<AllSecurityQuestions> call, Response<AllSecurityQuestions> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<AllSecurityQuestions> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Token-based lookup that also requires getData. It has no token-expiry branch, so expiry
   * appears as a plain failure.
   */
  @Override
  public void getUserSecurityLevel(Token token, IRequestCallback<SecurityLevelInfo> callback) {
    RetrofitUtil.getUserService().getUserSecurityLevel(token).enqueue(new Callback<SecurityLevelInfo>() {
      @Override
      public void onResponse(Call<SecurityLevelInfo> call, Response<SecurityLevelInfo> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<SecurityLevelInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The interface name says Code while the service call is authCaptchaAndIdNumber. Default rule on
   * the AuthForPwdIdentity body.
   */
  @Override
  public void authCodeAndIdNumber(AuthForPwdIdentity authIdentity,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().authCaptchaAndIdNumber(authIdentity).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" :
              response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Result code 10000014 is accepted as success besides isSuccess, as in
   * verifyOfFirstStepRegistration. The caller's success path must therefore read getResultCode.
   */
  @Override
  public void authForgotPwdCaptcha(AuthForgotPwdCaptcha authForgotPwdCaptcha,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().authForgotPwdCaptcha(authForgotPwdCaptcha).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && (response.body().isSuccess() || response.body().getResultCode() == 10000014)) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Maps onto the service's mohrssAuth with the default rule.
   */
  @Override
  public void authByMohrss(MohrssAuth mohrssAuth, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().mohrssAuth(mohrssAuth).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Posts the PoliceAuthResult with the default rule. No result code other than isSuccess is
   * accepted.
   */
  @Override
  public void policeAuthResult(PoliceAuthResult result,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().policeAuthResult(result).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() == null? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Fetches AlipayAuthInfo for the token with the default rule and no data-null check.
   */
  @Override
  public void getAlipayAuthInfo(Token token, final IRequestCallback<AlipayAuthInfo> callback) {
    RetrofitUtil.getUserService().getAlipayAuthInfo(token).enqueue(new Callback<AlipayAuthInfo>() {
      @Override
      public void onResponse(Call<AlipayAuthInfo> call, Response<AlipayAuthInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<AlipayAuthInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the AlipayAuth body and reports through the default rule.
   */
  @Override
  public void alipayAuth(AlipayAuth alipayAuth, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().alipayAuth(alipayAuth).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Cache-aware, with the local read through fetchAuthResult. Unlike fetchCollection there is no
   * getData check, so any reply with isSuccess true is delivered and cached as a Gson string.
   */
  @Override
  public void getAuthResult(final Token token, final ParamInfo<AuthResultInfo> paramInfo) {
    if (paramInfo.isCache()) {
      DataRepository.sLocalDataRepository.fetchAuthResult(paramInfo);
    }

    RetrofitUtil.getUserService().checkAuthResult(token)
        .enqueue(new Callback<AuthResultInfo>() {
          @Override
          public void onResponse(Call<AuthResultInfo> call, Response<AuthResultInfo> response) {

            if (response.body() != null && response.body().isSuccess()) {
              paramInfo.getRequestCallback().onFetchSuccess(response.body());
              if (paramInfo.isCache()) {
                setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
              }
            } else {
              paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置"
                  : response.body().getErrorDetail()));
            }
          }

          @Override
          public void onFailure(Call<AuthResultInfo> call, Throwable t) {

            paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
          }
        });
  }

  /**
   * Requests a ZhiMaAuthInfo and applies the default rule.
   */
  @Override
  public void getZhiMaAuthUrl(ZhiMaAuth zhiMaAuth, final IRequestCallback<ZhiMaAuthInfo> callback) {
    RetrofitUtil.getUserService().getZhiMaAuthUrl(zhiMaAuth).enqueue(new Callback<ZhiMaAuthInfo>() {
      @Override
      public void onResponse(Call<ZhiMaAuthInfo> call, Response<ZhiMaAuthInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<ZhiMaAuthInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Posts the ZhiMaParam result and reports through the default rule.
   */
  @Override
  public void sendZhiMaAuthResult(ZhiMaParam zhiMaParam, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().sendZhiMaAuthResult(zhiMaParam).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Requests a YdCertifyInfo token with the default rule.
   */
  @Override
  public void getYdCertifyToken(YdCertify ydCertify, final IRequestCallback<YdCertifyInfo> callback) {
    RetrofitUtil.getUserService().getYdCertifyToken(ydCertify).enqueue(new Callback<YdCertifyInfo>() {
      @Override
      public void onResponse(Call<YdCertifyInfo> call, Response<YdCertifyInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<YdCertifyInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });


  }

  /**
   * Sends the YdCertifyResult with the default rule.
   */
  @Override
  public void sendYdCertifyResult(YdCertifyResult ydCertifyResult, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().sendYdCertifyResult(ydCertifyResult).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Starts the live auth by sending YunDunLiveAuth and returns the YunDunLiveAuthInfo through the
   * default rule.
   */
  @Override
  public void initYunDunLiveAuth(YunDunLiveAuth yunDunLiveAuth,
      final IRequestCallback<YunDunLiveAuthInfo> callback) {
    RetrofitUtil.getUserService().initYunDunLiveAuth(yunDunLiveAuth).enqueue(new Callback<YunDunLiveAuthInfo>() {
      @Override
      public void onResponse(Call<YunDunLiveAuthInfo> call, Response<YunDunLiveAuthInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<YunDunLiveAuthInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Posts the YunDunLiveResult and reports through the default rule.
   */
  @Override
  public void synYunDunLiveAuthResult(YunDunLiveResult liveResult,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().synYunDunLiveAuthResult(liveResult).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  @Override
  public void legalPersonLogin(UserLogin userLoginParam, IRequestCallback<LoginInfo> callback) {
  }

  /**
   * Sends the Verify body and reports through the default rule inline.
   */
  @Override
  public void verify(Verify verify, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().verify(verify).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Maps onto the service's gongJiJin. This is the only handler whose missing-body fallback is a
   * server-busy message instead of the network-trouble one.
   */
  @Override
  public void getGongJiJin(GongJiJin jin, final IRequestCallback<GongJiJinResp> callback) {
    RetrofitUtil.getUserService().gongJiJin(jin).enqueue(new Callback<GongJiJinResp>() {
      @Override
      public void onResponse(Call<GongJiJinResp> call, Response<GongJiJinResp> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "服务器繁忙请稍后再试"));
        }
      }

      @Override
      public void onFailure(Call<GongJiJinResp> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * pageNum and pageSize are forwarded unchecked, so the valid range is set by the server. Default
   * rule.
   */
  @Override
  public void getCameraList(int pageNum, int pageSize, final IRequestCallback<CameraListResp> callback) {
    RetrofitUtil.getUserService().getCameraList(pageNum, pageSize).enqueue(new Callback<CameraListResp>() {
      @Override
      public void onResponse(Call<CameraListResp> call, Response<CameraListResp> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CameraListResp> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Takes no input; the service call is named fetchImaCaptcha. Default rule.
   */
  @Override
  public void fetchImgCaptcha(final IRequestCallback<ImgCaptchaInfo> callback) {
    RetrofitUtil.getUserService().fetchImaCaptcha().enqueue(new Callback<ImgCaptchaInfo>() {
      @Override
      public void onResponse(Call<ImgCaptchaInfo> call, Response<ImgCaptchaInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));

        }
      }

      @Override
      public void onFailure(Call<ImgCaptchaInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Despite its parameter name, authorization is a Token object passed straight to the service.
   * Default rule.
   */
  @Override
  public void loginAuthByAlipay(Token authorization, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().loginAuthByAlipay(authorization).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Result code 40 is accepted as success as well as isSuccess. The LoginInfo reaches
   * onFetchSuccess in both cases, and the caller must read getResultCode to tell them apart.
   */
  @Override
  public void loginByThird(ThirdLogin login, final IRequestCallback<LoginInfo> callback) {
    RetrofitUtil.getUserService().loginByThird(login).enqueue(new Callback<LoginInfo>() {
      @Override
      public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
        if (response.body() != null && (response.body().isSuccess() || (response.body().getResultCode() == 40))) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<LoginInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Third-party registration returns a LoginInfo. Unlike loginByThird, it uses only the default
   * rule.
   */
  @Override
  public void registerByThird(ThirdRegister register, final IRequestCallback<LoginInfo> callback) {
    RetrofitUtil.getUserService().registerByThird(register).enqueue(new Callback<LoginInfo>() {
      @Override
      public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<LoginInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Wraps the authorization string in a new Token before calling the service's fetchAutnInfo.
   * Default rule.
   */
  @Override
  public void fetchLegalAuth(String authorization, final IRequestCallback<LegalAuthInfo> callback) {
    RetrofitUtil.getUserService().fetchAutnInfo(new Token(authorization)).enqueue(new Callback<LegalAuthInfo>() {
      @Override
      public void onResponse(Call<LegalAuthInfo> call, Response<LegalAuthInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<LegalAuthInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * The map is sent as the request body unchanged, so its keys are whatever the caller supplied.
   * Default rule.
   */
  @Override
  public void fetchRegisterByThirdCaptcha(Map<String, String> body, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().fetchRegisterByThirdCaptcha(body).enqueue(new Callback<CommonInfo>() {

      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sets the password after third-party registration, using the SetThirdRegisterPwd body and the
   * default rule.
   */
  @Override
  public void registerByThirdSetPwd(SetThirdRegisterPwd pwd,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().registerByThirdSetPwd(pwd).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Takes no input and returns the FDBioOnlyTokenInfo through the default rule.
   */
  @Override
  public void getFDBioOnlyToken(IRequestCallback<FDBioOnlyTokenInfo> callback) {
    RetrofitUtil.getUserService().getFDBioOnlyToken().enqueue(new Callback<FDBioOnlyTokenInfo>() {
      @Override
      public void onResponse(Call<FDBioOnlyTokenInfo> call, Response<FDBioOnlyTokenInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<FDBioOnlyTokenInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Returns a CommonInfo. getFDBioOnlyResult2 sends the same FDBioOnlyTokenBody but expects a
   * YunDunResultInfo.
   */
  @Override
  public void getFDBioOnlyResult(FDBioOnlyTokenBody body,
      final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().getFDBioOnlyResult(body).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null &&  response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Same body as getFDBioOnlyResult, a different service call and reply type. Default rule.
   */
  @Override
  public void getFDBioOnlyResult2(FDBioOnlyTokenBody body, IRequestCallback<YunDunResultInfo> callback) {
    RetrofitUtil.getUserService().getFDBioOnlyResult2(body).enqueue(new Callback<YunDunResultInfo>() {
      @Override
      public void onResponse(Call<YunDunResultInfo> call, Response<YunDunResultInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<YunDunResultInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the NormalAuthBody and applies the default rule.
   */
  @Override
  public void certificationNormal(NormalAuthBody body, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().certificationNormal(body).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the write-off captcha request with the authorization passed separately. userWriteOff
   * carries no separate authorization argument.
   */
  @Override
  public void sendWriteOffCaptcha(UserWriteOffBody body, String authorization, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().sendWriteOffCaptcha(body, authorization).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Submits the account write-off with the UserWriteOffBody only. Default rule.
   */
  @Override
  public void userWriteOff(UserWriteOffBody body, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().userWriteOff(body).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Builds an ID-card OCR request from the app code and image. Unlike the other handlers, any
   * non-null body counts as success without an isSuccess check.
   */
  @Override
  public void ocrPerson(String appCode, OcrBody body,
      final IRequestCallback<OcrPersonBean> callback) {
    // The app code is prefixed with APPCODE and a space, then passed as the first argument to the
    // service's ocr call.
    String token = "APPCODE " + appCode;
    // Three form entries are sent: the image from the body, a fixed image-type value of 0, and
    // FRONT as the side.
    Map<String, String> params = new ArrayMap<>();
    // The image value is taken from the body unchecked, so a null image is put into the map as is.
    params.put("AI_IDCARD_IMAGE", body.getAI_IDCARD_IMAGE());
    params.put("AI_IDCARD_IMAGE_TYPE", "0");
    params.put("AI_IDCARD_SIDE", "FRONT");
    RetrofitUtil.getUserService().ocr(token, params).enqueue(new Callback<OcrPersonBean>() {
      @Override
      public void onResponse(Call<OcrPersonBean> call, Response<OcrPersonBean> response) {
        // Only the presence of a body is tested. Callers must read the OcrPersonBean to know
        // whether recognition worked.
        if (response.body() != null) {
          callback.onFetchSuccess(response.body());
        } else {
          // When the body is missing, a fixed recognition-failure message is used instead of the
          // network-trouble text.
          callback.onFetchFail(new ErrorMessage("识别失败"));
        }
      }

      @Override
      public void onFailure(Call<OcrPersonBean> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));

      }
    });

  }

  /**
   * Reads token, accountNo, idCardCode and name from the map. A missing key gives null from
   * Map.get, which is forwarded as a null argument to the service.
   */
  @Override
  public void bankAuthentication(Map<String,String> param, IRequestCallback<BankAuthBean> callback) {
    RetrofitUtil.getUserService().bankAuthentication(param.get("token"), param.get("accountNo"),param.get("idCardCode"),
            param.get("name")).enqueue(new Callback<RespResult<BankAuthBean>>() {
      @Override
      public void onResponse(Call<RespResult<BankAuthBean>> call, Response<RespResult<BankAuthBean>> response) {
        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
          // Passes only the inner BankAuthBean from RespResult.getData, not the whole reply. That
          // is why the condition also requires getData to be non-null.
          callback.onFetchSuccess(response.body().getData());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<RespResult<BankAuthBean>> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Reads token, appId, title, url and keyWord from the map in that order; missing keys become
   * null arguments. The raw RespResult is handed over whole under the default rule.
   */
  @Override
  public void searchSave(Map<String, String> param, final IRequestCallback<RespResult> callback) {
    RetrofitUtil.getUserService().searchSave(param.get("token"),param.get("appId"),param.get("title"),
            param.get("url"),param.get("keyWord")).enqueue(new Callback<RespResult>() {
      @Override
      public void onResponse(Call<RespResult> call, Response<RespResult> response) {
        if (response.body() != null &&  response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<RespResult> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the JszwAuthBody and returns the raw RespResult through the default rule.
   */
  @Override
  public void getTokenByJszw(JszwAuthBody body, final IRequestCallback<RespResult> callback) {
    RetrofitUtil.getUserService().getTokenByJszw(body).enqueue(new Callback<RespResult>() {
      @Override
      public void onResponse(Call<RespResult> call, Response<RespResult> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<RespResult> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Posts the JszwAuthResultBody and reports the raw RespResult through the default rule.
   */
  @Override
  public void getFDBioOnlyResultV2Jszwfw(JszwAuthResultBody body , final IRequestCallback<RespResult> callback) {
    RetrofitUtil.getUserService().getFDBioOnlyResultV2Jszwfw(body).enqueue(new Callback<RespResult>() {
      @Override
      public void onResponse(Call<RespResult> call, Response<RespResult> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<RespResult> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Fetches the LegalCompanyInfo for the authorization and applies the default rule.
   */
  @Override
  public void getAffiliatedEnterprises(String authorization, final IRequestCallback<LegalCompanyInfo> callback) {
    RetrofitUtil.getUserService().getAffiliatedEnterprises(authorization).enqueue(new Callback<LegalCompanyInfo>() {
      @Override
      public void onResponse(Call<LegalCompanyInfo> call, Response<LegalCompanyInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<LegalCompanyInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * caseState is forwarded unchanged after authorization, so valid values are set by the server.
   * Default rule.
   */
  @Override
  public void handleAffairsRecords(String authorization, String caseState,final IRequestCallback<WorkRecordInfo> callback) {
    RetrofitUtil.getUserService().handleAffairsRecords(authorization, caseState).enqueue(new Callback<WorkRecordInfo>() {
      @Override
      public void onResponse(Call<WorkRecordInfo> call, Response<WorkRecordInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<WorkRecordInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Fetches the EntranceInfo with the default rule and no data-null check.
   */
  @Override
  public void getEntranceInfo(String authorization, final IRequestCallback<EntranceInfo> callback) {
    RetrofitUtil.getUserService().getEntranceInfo(authorization).enqueue(new Callback<EntranceInfo>() {
      @Override
      public void onResponse(Call<EntranceInfo> call, Response<EntranceInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<EntranceInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }

  /**
   * Sends the EntranceBody first and the authorization second, the order the service method takes.
   * Default rule.
   */
  @Override
  public void setEntranceInfo(EntranceBody fetchEntranceBody, String authorization, final IRequestCallback<CommonInfo> callback) {
    RetrofitUtil.getUserService().setEntranceInfo(fetchEntranceBody, authorization).enqueue(new Callback<CommonInfo>() {
      @Override
      public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
        if (response.body() != null && response.body().isSuccess()) {
          callback.onFetchSuccess(response.body());
        } else {
          callback.onFetchFail(new ErrorMessage(response.body() != null?response.body().getErrorDetail():"网络开了个小差~请检查网络设置"));
        }
      }

      @Override
      public void onFailure(Call<CommonInfo> call, Throwable t) {
        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
      }
    });
  }
}
