/*
 * Integer event codes for comment outcomes, numbered from 1000.
 */
package com.midanor.dtbase.common;

public interface EventConst {
    int EVENT_COMMENT_SUCCESS = 1000;
    //评论删除成功
    int EVENT_COMMENT_DEL_SUCCESS = 1001;

}
