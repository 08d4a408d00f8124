/*
 * Reads a text file from the app's assets into one string, decoding it as UTF-8 line by line. The
 * caller gets whatever was read before any IOException, so a missing asset yields "" instead of an
 * exception reaching the caller.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 类名 GetJsonDataUtil
 * 读取 assets 下的 json 文件内容
 */
public class GetJsonDataUtil {

    /**
     * @return 文件的 UTF-8 文本；读不到时返回已读到的部分（可能为空串）
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), StandardCharsets.UTF_8))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line breaks, so each line gets a '\n' back, the last one
                    // included: a file "a\nb" comes out as "a\nb\n".
                    stringBuilder.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
