/*
 * Callbacks an IQcardBriefPresenter uses: one success method per add, edit or delete request, each
 * receiving the parsed reply. onError and onReLoggedIn receive the server's message when the
 * result code is not success.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.content.Context;

import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.main.bean.CardHonorUpBean;
import com.tf.chatforum.ui.main.bean.CardPaperUpBean;
import com.tf.chatforum.ui.main.bean.CardResumeUpBean;

public interface IQcardBriefView {

    //Q卡 编辑研究成果
    void onCardPaperUpSuccess(CardPaperUpBean cardPaperUpBean);

    //Q卡 添加研究成果
    void onCardPaperAddSuccess(CardPaperUpBean cardPaperUpBean);

    //Q卡 编辑荣誉
    void onCardHonorUpSuccess(CardHonorUpBean cardHonorUpBean);

    //Q卡 添加荣誉
    void onCardHonorAddSuccess(CardHonorUpBean cardHonorUpBean);

    //Q卡 编辑履历
    void onCardResumeUpSuccess(CardResumeUpBean cardResumeUpBean);

    //Q卡 添加履历
    void onCardResumeAddSuccess(CardResumeUpBean cardResumeUpBean);

    //Q卡 删除信息
    void onCardDeletesSuccess(MsgDataBean msgDataBean);

    /**
     * Receives the server message for any result code other than success or re-login.
     */
    void onError(String msg);

    void onReLoggedIn(String msg);

    Context _getContext();
}
