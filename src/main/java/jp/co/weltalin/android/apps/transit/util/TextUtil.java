/*
 * Static string helpers with no shared state. The truncation helper measures text with a fresh
 * Paint at the given size; the rest only inspect or rebuild strings.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtil {
    public static String truncateWithEllipsis(String text, float maxWidth, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setSubpixelText(true);

        // Text that already fits is returned unchanged, with no ellipsis added.
        if(paint.measureText(text) <= maxWidth) {
            return text;
        }

        // chars is how many leading characters fit within maxWidth, and one of them is given up
        // for the ellipsis. Example: if 5 characters of "ABCDEFG" fit, "ABCD…" is tried, and if
        // that overflows, "ABC…" is returned.
        int chars = paint.breakText(text, true, maxWidth, null);
        String subStr;

        if(chars == 0) {
            subStr = "";
        } else if(chars == 1) {
            subStr = "…";

            // A lone ellipsis wider than maxWidth leaves an empty string.
            if(paint.measureText(subStr) > maxWidth) {
                subStr = "";
            }
        } else {
            String ellipsisStr = text.substring(0, chars - 1);
            float width = paint.measureText(ellipsisStr);

            if((width + paint.measureText("…")) > maxWidth) {
                // With only two characters fitting, dropping two leaves nothing, so the ellipsis
                // alone is returned.
                if(chars == 2) {
                    subStr = "…";
                } else {
                    subStr = text.substring(0, chars - 2);
                    subStr = subStr + "…";
                }
            } else {
                subStr = ellipsisStr + "…";
            }
        }

        return subStr;
    }

    /**
     * ArrayList に空文字("")しかない場合はtrueとする
     * @param list 判定対象
     * @return 空かどうか
     */
    public static boolean isBlankList(ArrayList<String> list) {
        // Returns true for null, for an empty list, or for a list whose items are all null or "";
        // any non-empty item makes it false.
        boolean isBlank = true;

        if (list != null && !list.isEmpty()) {
            for (String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    isBlank = false;
                    break;
                }
            }
        }

        return isBlank;
    }

    public static boolean isBlankSet(Set<String> set) {
        // Same rule as isBlankList, applied to a set.
        boolean isBlank = true;

        if (set != null && !set.isEmpty()) {
            for (String item : set) {
                if (!TextUtils.isEmpty(item)) {
                    isBlank = false;
                    break;
                }
            }
        }

        return isBlank;
    }

    /**
     * "" matches the pattern, so isDigits("") is true. A null text throws inside the try and gives
     * false.
     */
    public static boolean isDigits(String text) {
        try {
            // The pattern is anchored at both ends, so find() needs the whole text to be ASCII
            // digits: "0123" passes, "12a" fails.
            Pattern p = Pattern.compile("^[0-9]*$");
            Matcher m = p.matcher(text);
            return m.find();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param v 文字列
     * @return 正常な数値に該当するかbool値で返す。
     */
    public static boolean isNumeric(String v) {
        // Examples: "0", "12" and "3.5" match, while "007", "-1", "1." and ".5" do not; a null v
        // stays false without matching.
        boolean match = false;
        Pattern pt;

        if (v != null) {
            pt = Pattern.compile("^([1-9]\\d*|0)(\\.\\d+)?$");
            match = pt.matcher(v).matches();
        }

        return match;
    }

    public static String join(String delimiter, List<String> list) {
        // An empty list gives "", and a null item is appended as the text "null". Example:
        // join(",", [a, b]) gives "a,b".
        if (list == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** The via stations joined for a title, as join does it. */
    public static String joinVia(String delimiter, List<String> viaNames) {
        return join(delimiter, viaNames);
    }

    /**
     * 前後の空白・制御文字と全角スペースを除去する。
     *
     * @param text 対象文字列
     * @return 除去後の文字列
     */
    public static String trimWhitespace(String text) {
        // A null text throws here. Chars at or below U+0020 count as blank, as does U+3000.
        int len = text.length();
        int st = 0;
        char[] val = text.toCharArray();

        // 先頭からスペースが続く間は除去
        while ((st < len) && (val[st] <= ' ' || val[st] == '　')) {
            st++;
        }
        // 末尾からスペースが続く間は除去
        while ((st < len) && (val[len - 1] <= ' ' || val[len - 1] == '　')) {
            len--;
        }
        // Returns the same instance when nothing was trimmed; an all-blank text gives "" because
        // st reaches len.
        return ((st > 0) || (len < text.length())) ? text.substring(st, len) : text;
    }
}
