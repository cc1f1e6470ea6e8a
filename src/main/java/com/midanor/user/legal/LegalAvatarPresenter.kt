/*
 * Uploads an image file and then records the returned URL as the legal avatar. Each outcome goes
 * to the ILegalAvatarPresenter passed to the constructor. setLegalAvatar sends a one-part
 * multipart form through the user repository's uploadImg and passes the response data, as a String
 * URL, to updateLegalAvatar. That method sends the URL with the stored token to the legal
 * repository. Upload failures and avatar-change failures use separate callbacks, so the view can
 * tell which step failed.
 */
package com.midanor.user.legal

import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtdataengine.DataRepository
import com.midanor.dtdataengine.bean.CommonInfo
import com.midanor.dtdataengine.bean.kt.KTCommonInfo
import com.midanor.dtdataengine.body.kt.LegalChangeAvatar
import com.midanor.dtdataengine.info.ErrorMessage
import com.midanor.dtdataengine.inter.IRequestCallback

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LegalAvatarPresenter(var legalAvatarPresenter: ILegalAvatarPresenter) {

    fun setLegalAvatar(file: File?) {
        val multipartBodyBuilder = MultipartBody.Builder()
        // The part's media type is parsed from the same text that serves as the form field name
        // below.
        val requestBody = RequestBody.create(MediaType.parse("imgsfile"), file)
        multipartBodyBuilder.addFormDataPart("imgsfile", file?.name, requestBody)
        // FORM gives the body the multipart/form-data content type.
        multipartBodyBuilder.setType(MultipartBody.FORM)
        val multipartBody = multipartBodyBuilder.build()

        DataRepository.sRemoteUserDataRepository.uploadImg(multipartBody, object : IRequestCallback<CommonInfo> {
            override fun onFetchSuccess(data: CommonInfo) {
                // Kotlin's `as String` throws if the response data is null or not a String, so
                // updateLegalAvatar runs only with a real string.
                val imgUrl = data.data as String
                updateLegalAvatar(imgUrl)
            }

            override fun onFetchFail(errorMessage: ErrorMessage) {
                legalAvatarPresenter.onUploadImgFail(errorMessage.errorDetail)
            }
        })
    }

    /**
     * This method is public, so a caller that already has an image URL can skip the upload step.
     */
    fun updateLegalAvatar(url: String) {
        DataRepository.sRemoteLegalDataRepository
                .legalChangeAvatar(LegalChangeAvatar(url, SharedPreferencesUtil.getToken()),
                        object : IRequestCallback<KTCommonInfo<Any>> {
                            override fun onFetchSuccess(data: KTCommonInfo<Any>) {
                                // The success callback reports the URL that was sent, not any
                                // value read from the response.
                                legalAvatarPresenter.onUploadAvatarSuccess(url)
                            }

                            override fun onFetchFail(errorMessage: ErrorMessage) {
                                legalAvatarPresenter.onUploadAvatarFail(errorMessage.errorDetail)
                            }
                        })
    }

    interface ILegalAvatarPresenter {

        fun onUploadImgFail(err: String)

        fun onUploadAvatarSuccess(url: String)

        fun onUploadAvatarFail(err: String)
    }
}
