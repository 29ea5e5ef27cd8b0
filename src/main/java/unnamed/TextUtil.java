package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 文本工具类
 */
public final class TextUtil {

    /**
     * 分割字符串
     * @param str 待分割的字符串
     * @param splitChar 分割字符
     * @return 分割后的字符串集合
     */
    public static String[] split(final String str, char splitChar) {
        // Each separator closes the piece before it, so neighbouring separators give empty
        // strings. Example: "a,,b" split on ',' gives "a", "", "b".
        char[] characters = str.toCharArray();
        int charCount = 0;
        StringList container = null;
        for (int i = 0; i < characters.length; i++) {
            if (characters[i] == splitChar) {
                if (container == null) {
                    container = new StringList();
                }
                container.add(new String(characters, charCount, i - charCount));
                charCount = i + 1;
            }
        }
        // No separator was found, so the whole input comes back as a single element.
        if (container == null) { // 不可分割
            return new String[]{str};
        }
        // The tail after the last separator is always added, so a trailing separator gives an
        // empty last element.
        container.add(new String(characters, charCount, characters.length - charCount));
        return container.toArray(new String[container.size()]);
    }

    /**
     * 字符串换行（注意，第一行的长度与其余行的长度不同）
     * @param value 待换行的字符串
     * @param font 字符串对应的字体
     * @param width1 第一行时的长度
     * @param width2 其余行的长度
     * @return 换行后的字符串数组
     */
    public static String[] wrapText(String value, Font font, int width1, int width2) {
        // A non-positive width turns wrapping off and the text comes back as one line.
        if ((width1 <= 0) || (width2 <= 0)) {
            return new String[]{value};
        }
        boolean hasCr = value.indexOf('\n') != -1; // 是否含有换行
        int valueWidth = font.stringWidth(value); //字符串宽度
        if ((valueWidth <= width1) && (!hasCr)) { // 不需要进行换行
            return new String[]{value};
        }
        
        //需要换行
        StringList container = new StringList();
        if (!hasCr) { // 没有换行符
            wrapLine(value, font, valueWidth, width1, width2, container);
        } else {
            char[] chars = value.toCharArray();
            char lastChar = ' ';
            int begin = 0;
            for (int i = 0; i < chars.length; i++) {
                lastChar = chars[i];
                // A segment ends at each '\n' or at the last character; only that last segment
                // keeps its final character, unless it is a '\n'.
                if (lastChar == '\n' || i == chars.length - 1) {
                    String line = null;
                    if (i == chars.length - 1 && lastChar != '\n') {
                        line = new String(chars, begin, i + 1 - begin);
                    } else {
                        line = new String(chars, begin, i - begin);
                    }
                    int lineWidth = font.stringWidth(line);
                    if (lineWidth <= width1) {
                        container.add(line);
                    } else {
                        wrapLine(line, font, lineWidth, width1, width2, container);
                    }
                    begin = i + 1;
                    // Every segment after the first, and every wrapped piece of it, is measured
                    // against width2.
                    width1 = width2;
                }
            }
            // 末尾为换行符时补一个空行
            if (lastChar == '\n') {
                container.add("");
            }
        }
        return container.toArray(new String[container.size()]);
    }

    /**
     * 换行
     * @param value 待换行值
     * @param font 值对应的字体
     * @param valueWidth 值的长度
     * @param width1 第一次换行时单行的长度
     * @param width2 其余行单行的长度
     * @param container 容器
     */
    public static void wrapLine(String value, Font font, int valueWidth, int width1, int width2, StringList container) {
        // lastBlankPos is the last space or tab on the current line, or -1; endBlankWidth is the
        // running width up to and including it.
        int lastBlankPos = -1;
        int endBlankWidth = 0;
        int curWidth = 0;
        int startPos = 0, endPos = -1;
        char[] characters = value.toCharArray();
        for (int i = 0; i < characters.length; i++) {
            char ch = characters[i];
            curWidth += font.charWidth(ch);
            
            if (ch == '\n') {
                container.add(new String(characters, startPos, i - startPos));
                startPos = i + 1;
                lastBlankPos = -1;
                curWidth = 0;
                width1 = width2;
                i = startPos;
                continue;
            }

            // i > startPos means the first character of a line never triggers a break.
            if (curWidth >= width1 && i > startPos) {
                if (lastBlankPos == -1) { // 之前没有空格，此处换行
                    // With no blank seen, the line is cut before the current character, which
                    // starts the next line; the loop resumes at it with curWidth reset.
                    endPos = i--;
                    System.out.println("value=" + value + ", i=" + i + ", startPos=" + startPos);
                    container.add(new String(characters, startPos, endPos - startPos));
                    startPos = endPos;
                    curWidth = 0;
                } else { // 之前有空格，在空格处换行
                    // Text after the blank moves to the next line, so only its width is kept.
                    curWidth -= endBlankWidth;
                    container.add(new String(characters, startPos, lastBlankPos - startPos));
                    startPos = lastBlankPos + 1;
                    lastBlankPos = -1;
                }
                width1 = width2;
            } else if (ch == ' ' || ch == '\t') {
                lastBlankPos = i;
                endBlankWidth = curWidth;
            }
            
        }
        // The remainder is always added, even when it is empty.
        container.add(new String(characters, startPos, characters.length - startPos));
    }

    /**
     * 忽略大小写比较两个字符串是否相等
     * @param str1 字符串一
     * @param str2 字符串二
     * @return 如果两个字符串相等返回 <code>true</code>，否则返回 <code>false</code>
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return str1 == str2;
        }
        str1 = str1.toLowerCase();
        str2 = str2.toLowerCase();
        return str1.equals(str2);
    }
}
