/*
 * Pulls out the text after a decoded start marker, up to a decoded end marker when one lies past
 * the content start; returns null without a start marker.
 */
package unnamed;

public class StringExtractor {
    public static String extractBetween(String input) {
        String startMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
        int startPos = input.indexOf(startMarker);
        if (startPos == -1) {
            return null; // 找不到起始标记
        }
        
        String endMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
        int endPos = input.indexOf(endMarker);
        if (endPos != -1) {
            // 内容从起始位置之后第 6 个字符开始
            int contentStart = startPos + 6;
            // 结束标记位于内容起点之后
            if (contentStart < endPos) {
                return input.substring(contentStart, endPos);
            }
            
            // 否则尝试最后一个结束标记
            endPos = input.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (endPos != -1 && contentStart < endPos) {
                return input.substring(contentStart, endPos);
            }
        }
        
        // 否则返回内容起点之后的所有内容
        return input.substring(startPos + 6);
    }
}
