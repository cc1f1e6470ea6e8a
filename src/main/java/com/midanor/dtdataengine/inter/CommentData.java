/*
 * Declares the asynchronous comment calls, each completing through an IRequestCallback: the list
 * call delivers CommentInfo, while adding, liking and deleting deliver a RespResult.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.dtdataengine.bean.base.RespResult;

public interface CommentData{

//    获取某个人的评论列表
    void fetchCommentList(String token, int pageNum, int pageSize, String displayType, int organCode, IRequestCallback<CommentInfo> iRequestCallback);

//    添加评论
    void addComment(String token, String content, String picPath, int infoId, IRequestCallback<RespResult> iRequestCallback);

//    评论点赞
    void pointComment(String token, int point, int id1, IRequestCallback<RespResult> iRequestCallback);
//    删除评论
    void delMyComment(String token, int id,IRequestCallback<RespResult> iRequestCallback);

}
