/*
 * View callbacks that deliver the loaded Qa entries, or report that loading them failed.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.Qa;

import java.util.List;

public interface FAQMvpView extends MvpView {

    void onGetQASuccess(List<Qa> qaList);

    void onGetQAFail();
}
