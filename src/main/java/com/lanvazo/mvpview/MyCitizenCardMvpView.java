/*
 * A single callback hands the view a list of CitizenCard entries; no failure callback is declared.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.CitizenCard;

import java.util.List;

public interface MyCitizenCardMvpView extends MvpView {

    void gainMyCitizenCard(List<CitizenCard> citizenCards);
}
