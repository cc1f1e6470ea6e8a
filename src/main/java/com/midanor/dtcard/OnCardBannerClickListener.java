/*
 * Callbacks from a card banner: a card tap with the card's string map, the show-all entry, and the
 * add-card button.
 */
package com.midanor.dtcard;

import java.util.Map;

public interface OnCardBannerClickListener {
    /**
     * 用户点击卡片入口
     *
     * @param card 卡片数据
     */
    void onCardClick(Map<String, String> card);

    /**
     * 转到全部卡页面
     */
    void onCardMoreClick();

    /**
     * 添加卡片按钮点击，若添加卡片按钮隐藏，请忽略该方法
     */
    void onAddCardClick();
}
