/*
 * Maps integer codes to Chinese display labels, and stock status codes to drawable resources. Each
 * method is a stateless switch. Unlisted codes fall back to "未知" (unknown), an empty string or 0,
 * depending on the method. Notice codes 6–8 reuse the labels that stock status codes 1–3 use:
 * limit up, limit down and trading halt.
 */
package net.galvalin.android.common;

import net.galvalin.android.phone.R;

public class MaiboCore {

    public static String getWeiboTypeName(int type) {
        // Any code other than 1–3 keeps this "unknown" label.
        String typeName = "未知";
        switch (type) {
            case 1:
                typeName = "VIP微博";
                break;
            case 2:
                typeName = "播主博文";
                break;
            case 3:
                typeName = "直播微博";
                break;
            default:
                break;
        }

        return typeName;
    }

    public static String getNoticeTypeName(int code) {
        String typeName = "";
        switch (code) {
            case 1:
                typeName = "VIP提及";
                break;
            case 2:
                typeName = "新闻公告";
                break;
            case 3:
                typeName = "股价异动";
                break;
            case 4:
                typeName = "播主提到";
                break;
            case 5:
                typeName = "有新讨论";
                break;
            case 6:
                typeName = "涨停";
                break;
            case 7:
                typeName = "跌停";
                break;
            case 8:
                typeName = "停牌";
                break;
            // Code 99 and every unlisted code both give an empty string, so callers cannot tell
            // them apart from the result.
            case 99:
                typeName = "";
                break;

            default:
                typeName = "";
                break;
        }
        return typeName;
    }

    /**
     * 对列出的代码保留传入的文本, 其余代码使用通知类型名称
     */
    public static String resolveNoticeText(int code, String def) {
        String text;
        // Listed codes return def unchanged, even when it is null. Others go through
        // getNoticeTypeName. For example, 101 gives def, 3 gives "股价异动" and 102 gives "".
        switch (code) {
            case 101:
            case 103:
            case 105:
            case 106:
            case 108:
            case 109:
            case 1010:
                text = def;
                break;
            default:
                text = getNoticeTypeName(code);
                break;
        }

        return text;
    }

    public static String getStockStatusName(int code) {
        // Codes other than 1–3 return an empty label.
        String typeName = "";
        switch (code) {
            case 1:
                typeName = "涨停";
                break;
            case 2:
                typeName = "跌停";
                break;
            case 3:
                typeName = "停牌";
                break;
        }

        return typeName;
    }


    public static int getStockStatusBackground(int code) {
        // Any other code returns 0, which Android never assigns as a resource ID. Codes 1–3 match
        // the labels in getStockStatusName.
        int background = 0;
        switch (code) {
            case 1:
                background = R.drawable.bg_round_shape_halt_red;
                break;
            case 2:
                background = R.drawable.bg_round_shape_halt_green;
                break;
            case 3:
                background = R.drawable.bg_round_shape_halt;
                break;
        }

        return background;
    }
}
