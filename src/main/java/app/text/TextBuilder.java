/*
 * Static helpers that put strings together with StringBuilder. of and join return the builder for
 * more appending, while concat and build return the finished text.
 */
package app.text;

import android.util.Log;

/**
 * 文本拼接工具.
 */
public final class TextBuilder {

    /**
     * 以给定文本开头的构建器.
     */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    /**
     * 依次拼接各部分, 返回构建器以便继续追加.
     */
    public static StringBuilder join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * 把各部分追加到 sb 后面, 返回结果文本.
     */
    public static String concat(StringBuilder sb, Object... parts) {
        // This appends to the caller's own builder, so sb keeps the parts after the call.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String build(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * 调试输出.
     */
    public static String log(String tag, Object value) {
        // A null value is logged as "null". The text is returned so the call can sit inside an
        // expression.
        String text = String.valueOf(value);
        Log.d(tag, text);
        return text;
    }
}
