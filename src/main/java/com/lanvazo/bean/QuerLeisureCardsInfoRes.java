/*
 * Response bean holding a list of card entries. Each entry has a card number, an account type, a
 * photo indicator and a selection flag that is kept locally.
 */
package com.lanvazo.bean;

import java.io.Serializable;
import java.util.List;

public class QuerLeisureCardsInfoRes extends BaseBean {

    /**
     * The field name keeps the spelling leisur_cards. The getter and setter use it as written.
     */
    private List<QuerLeisureCardsInfoBean> leisur_cards;

    public List<QuerLeisureCardsInfoBean> getLeisur_cards() {
        return leisur_cards;
    }

    public void setLeisur_cards(List<QuerLeisureCardsInfoBean> leisur_cards) {
        this.leisur_cards = leisur_cards;
    }

    /**
     * This is a non-static inner class, so creating an entry needs an enclosing
     * QuerLeisureCardsInfoRes instance.
     */
    public class QuerLeisureCardsInfoBean implements Serializable {
        /**
         * 卡号
         */
        private String cardNo;

        /**
         * 卡类型
         */
        private int acctType;


        /**
         * 是否有头像
         */
        private int isHavingPicture;

        /**
         * 是否被选中
         */
        private boolean flag = false;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getAcctType() {
            return acctType;
        }

        public void setAcctType(int acctType) {
            this.acctType = acctType;
        }

        /**
         * isHavingPicture and acctType are ints, so both read 0 when never set.
         */
        public int getIsHavingPicture() {
            return isHavingPicture;
        }

        public void setIsHavingPicture(int isHavingPicture) {
            this.isHavingPicture = isHavingPicture;
        }

        /**
         * flag starts false, so every entry begins unselected until setFlag(true) is called.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
