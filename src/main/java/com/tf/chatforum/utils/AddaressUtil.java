/*
 * Turns a JSON array text into a list of JsonBean, using org.json to split the array and Gson to
 * map each element; malformed input yields an empty list, never null.
 */
package com.tf.chatforum.utils;

import com.google.gson.Gson;
import com.tf.chatforum.ui.bean.JsonBean;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 类名 AddaressUtil
 * 省市区数据（province.json）解析
 */
public class AddaressUtil {

    /**
     * Gson 逐个解析省份；出错时保留已解析的部分，其余跳过
     */
    public static ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element, so toString() throws and
                // the loop stops; with three elements where the second is a number, the list holds
                // one entry.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
