/*
 * Wraps an HTML fragment in a full page. The page has a UTF-8 meta tag, a device-width viewport
 * with zoom disabled, and CSS that keeps images, video, iframes and tables within the screen
 * width.
 */
package com.tf.chatforum.utils;

/**
 * 类名 WebViewHtmlUtils
 * 把服务器给的 html 片段包成完整页面：按屏幕宽度显示，图片不超出屏幕
 */
public class WebViewHtmlUtils {

    /**
     * @param bodyHTML 正文 html（为 null 时按空正文处理）
     * @return 可直接交给 loadDataWithBaseURL 的 html
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style>"
                + "html,body{margin:0;padding:0 4px;word-wrap:break-word;}"
                + "img{max-width:100%;width:auto;height:auto;}"
                + "video,iframe,table{max-width:100%;}"
                + "</style>"
                + "</head>";
        // The body is inserted as it is, without escaping, so it renders as markup.
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }
}
