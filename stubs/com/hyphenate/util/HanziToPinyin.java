// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): splits text into tokens, giving each
// common Chinese character its pinyin initial (GB2312 level-1 characters stand in pinyin order).
package com.hyphenate.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /** The text as given. */
        public String source;
        /** The latin form: the text itself for latin, the pinyin initial for a Chinese character. */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /** First area-position code of each initial in GB2312's level-1 block; the last entry ends the block. */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static HanziToPinyin instance;

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < 0x80) {
                if (c == ' ') {
                    addLatin(tokens, latin);
                } else {
                    latin.append(c);
                }
                continue;
            }
            addLatin(tokens, latin);
            String initial = initialOf(c);
            if (initial != null) {
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), initial));
            } else {
                tokens.add(new Token(Token.UNKNOWN, String.valueOf(c), String.valueOf(c)));
            }
        }
        addLatin(tokens, latin);
        return tokens;
    }

    private static void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
            latin.setLength(0);
        }
    }

    private static String initialOf(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (RuntimeException e) {
            return null;
        }
        if (bytes.length != 2) {
            return null;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return String.valueOf(INITIALS[i]);
            }
        }
        return null;
    }
}
