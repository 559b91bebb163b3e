/*
 * Helpers for JSON text: a pretty-printer that re-indents JSON with tabs by scanning it one
 * character at a time, and a null-aware string getter for JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    /** 换行 */
    private static void appendLineBreak(int index, StringBuilder json) {
        json.append("\n");
        for (int i = 0; i < index; i++) {
            json.append("\t");
        }
    }

    /**
     * 格式化JSON字符串
     * @param strJson JSON字符串
     * @return 格式化后且带缩进的JSON字符串
     */
    public static String formatJson(String strJson) {
        try {
            if (strJson != null && !"".equals(strJson)) {
                StringBuilder sb = new StringBuilder();
                // isOpen is true while inside a quoted string, so brackets and commas there are
                // copied without line breaks. A quote preceded by a backslash does not toggle it.
                boolean isOpen = false;
                char lastCh = 0;
                // index is the nesting depth. It rises after each opening bracket and falls before
                // each closing one. For example, {"a":[1,2]} becomes "{", then tab "a":[, then two
                // tabs 1, and two tabs 2, then tab ], then }. Whitespace already in the input is
                // copied unchanged.
                for (int i = 0, index = 0; i < strJson.length(); i++) {
                    char ch = strJson.charAt(i);
                    switch (ch) {
                        case '{':
                        case '[':
                            sb.append(ch);
                            if (!isOpen) {
                                appendLineBreak(++index, sb);
                            }
                            break;
                        case '}':
                        case ']':
                            if (!isOpen) {
                                appendLineBreak(--index, sb);
                            }
                            sb.append(ch);
                            break;
                        case ',':
                            sb.append(ch);
                            // A comma directly after a backslash gets no line break.
                            if (lastCh != '\\' && !isOpen) {
                                appendLineBreak(index, sb);
                            }
                            break;
                        case '"':
                            if (lastCh != '\\') {
                                isOpen = !isOpen;
                            }
                            sb.append(ch);
                            break;
                        default:
                            sb.append(ch);
                            break;
                    }
                    lastCh = ch;
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any exception during formatting yields an empty string, the same result as null or
            // empty input.
            return "";
        }
        return "";
    }

    /**
     * Returns null both when the key is absent and when it maps to JSON null, instead of throwing.
     * Every other value goes through getString.
     */
    public static String optStringOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (!jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        } else {
            return jsonObject.getString(key);
        }
    }
}
