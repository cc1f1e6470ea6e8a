/*
 * Declares the card-wallet and personal-record calls: licence, vehicle and estate lookups, card
 * lists and binding, card status, QR codes and birth certificates. Each delivers its result
 * asynchronously through a callback instead of a return value; every method reports through
 * IRequestCallback except fetchUserCardList, which uses ParamInfo.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.BindCardInfo;
import com.midanor.dtdataengine.bean.BirthCertificateListInfo;
import com.midanor.dtdataengine.bean.BuDongChanResp;
import com.midanor.dtdataengine.bean.CarInfo;
import com.midanor.dtdataengine.bean.CardGroupListInfo;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtdataengine.bean.CardOwnInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CredentialsInfo;
import com.midanor.dtdataengine.bean.LicenseInfo;
import com.midanor.dtdataengine.bean.ProfilePictureResp;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.body.BindCard;
import com.midanor.dtdataengine.body.CardAll;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.EditOwnCard;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserOwnCard;
import com.midanor.dtdataengine.body.WJLicense;
import com.midanor.dtdataengine.info.ParamInfo;

public interface CardData {


    /**
     * fetchUserLicense and fetchCarInfo take the same WJLicense request and differ only in the
     * bean their callback receives.
     */
    void fetchUserLicense(WJLicense wjLicense,IRequestCallback<LicenseInfo> callback);

    void fetchCarInfo(WJLicense wjLicense, IRequestCallback<CarInfo> callback);

    void fetchBuDongChan(WJLicense wjLicense, IRequestCallback<BuDongChanResp> callback);

    /**
     * pageNo and pageSize come before the token, and fetchGroupCardList puts groupId between them
     * and the token.
     */
    void fetchCardList(int pageNo,int pageSize,String token,IRequestCallback<CardListInfo> callback);

    void bindCard(BindCard bind,IRequestCallback<BindCardInfo> callback);

    void fetchProfilePicture(String token, IRequestCallback<ProfilePictureResp> callback);

    void fetchCardStatus(CardStatus cardStatus,IRequestCallback<CardStatusInfo> callback);

    void fetchUserCardList(Token token,ParamInfo<UserCardInfo> callback);

    void fetchQrCode(QrCode qrCode, IRequestCallback<QrInfo> callback);

    void fetchAllCardInfo(String token, CardAll cardAll, IRequestCallback<CredentialsInfo> callback);
    void editUserOwnCard(String token, EditOwnCard cardAll, IRequestCallback<CommonInfo> callback);

    /**
     * The url argument lets the caller choose the endpoint for each call; otherwise the parameters
     * match fetchAllCardInfo.
     */
    void fetchAllUserCardInfo(String url,String token, CardAll cardAll,IRequestCallback<CredentialsInfo> callback);

    /**
     * groupId is an int here, while CardService.fetchCardGroupList takes a long and puts groupId
     * first.
     */
    void fetchGroupCardList(int pageNo,int pageSize,int groupId, String token, IRequestCallback<CardGroupListInfo> callback);

    void fetchUserOwnCardList(String token, UserOwnCard userOwnCard, IRequestCallback<CardOwnInfo> callback);
    void getBirthCertificate(String token,IRequestCallback<BirthCertificateListInfo> callback);

}
