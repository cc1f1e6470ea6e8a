package com.zalreria.wjrcb.ccpaymentlib;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class StringUtils {
    /**
     * 检查字符串是否为空
     * @param str 字符串
     * @return  true str==null \ "" | false str!=null && str.length()>0(str!="")
     */
    public static boolean isEmpty(String str){
        // Null is checked first, so it returns true without throwing. A whitespace-only string
        // counts as non-empty.
        if(str==null||str.length()==0)
            return true;
        else
            return false;
    }

    /**
     * 检查集合是否为空
     * @param list 集合
     * @return  true list==null||"null"==list.toString()||list.size()==0 | false !(list==null||"null"==list.toString()||list.size()==0)
     */
    public static boolean isListEmpty(ArrayList<Map<String,String>> list){
        // A null list returns true before size() is ever called.
        if(list==null||"null" == list.toString()||list.size()==0)
            return true;
        else
            return false;
    }

    /**
     * 检查JSONArray对象是否为空
     * @param jsonArray JSONArray对象
     * @return  true jsonArray==null||"null"==jsonArray.toString()||jsonArray.length()==0 | false !(jsonArray==null||"null"==jsonArray.toString()||jsonArray.length()==0)
     */
    public static boolean isArrayEmpty(JSONArray jsonArray){
        // A null array returns true before length() is ever called.
        if(jsonArray==null||"null" == jsonArray.toString()||jsonArray.length()==0)
            return true;
        else
            return false;
    }
}
