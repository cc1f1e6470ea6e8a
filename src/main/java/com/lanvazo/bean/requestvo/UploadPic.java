/*
 * Write-only holder for a card number and a photo string; it has setters but no getters.
 */
package com.lanvazo.bean.requestvo;

public class UploadPic {

    private String cardNo;
    private String photo;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
