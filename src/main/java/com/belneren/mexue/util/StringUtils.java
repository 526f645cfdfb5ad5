/*
 * Static string helpers: null and blank checks, comparison, capitalizing, URL encoding, unescaping
 * four HTML entities, and full-width and half-width conversion. They also cover URL checks, query
 * building, MD5 hex digests, reading text assets, and deriving a contact's index letter for
 * sorting. The methods are independent of each other, apart from several that call isEmpty, and
 * none of them keeps state.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;
import com.belneren.mexue.messages.bean.ContactBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {



    private StringUtils() {
        // This throws even when called from inside the class, so no instance is ever created.
        throw new AssertionError();
    }

    /**
     * null or blank String return true
     *
     * @param s String
     * @return boolean
     */
    public static boolean isBlank(String s) {
        // trim drops characters up to and including U+0020, so tabs and newlines also count as
        // blank.
        return (s == null || s.trim().length() == 0);
    }

    /**
     * is null or its length is 0
     * <p/>
     * <pre>
     * isEmpty(null)             =   true;
     * isEmpty("")               =   true;
     * isEmpty("  ")             =   false;
     * </pre>
     *
     * @return if string is null or its size is 0, return true, else return false.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * compare two string
     */
    public static boolean isEqual(String actual, String expected) {
        // The == check returns true when both are null or the same object; a null actual with a
        // non-null expected gives false.
        return actual == expected ? true : (actual == null ? false : actual.equals(expected));
    }

    /**
     * get length of CharSequence
     * <p/>
     * <pre>
     * length2(null)                            =   0;
     * length2("")                              =   0;
     * length2("  ")                            =   2;
     * length2("abc")                           =   3;
     * </pre>
     *
     * @return if str is null or empty, return 0, else return {@link CharSequence#length()}.
     */
    public static int length2(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /**
     * null Object to empty string
     * <p/>
     * <pre>
     * toSafeString(null)        = "";
     * toSafeString("")          = "";
     * toSafeString("aa")        = "aa";
     * </pre>
     */
    public static String toSafeString(Object object) {
        // Non-String objects go through toString, so the result depends on that object's override.
        return object == null ? "" : (object instanceof String ? (String) object : object.toString());
    }

    /**
     * capitalize first letter
     * <p/>
     * <pre>
     * capitalize(null)     =   null;
     * capitalize("")       =   "";
     * capitalize("2ab")    =   "2ab"
     * capitalize("a")      =   "A"
     * capitalize("ab")     =   "Ab"
     * capitalize("Abc")    =   "Abc"
     * </pre>
     */
    public static String capitalize(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char c = str.charAt(0);
        // A leading non-letter or an upper-case letter returns the same instance; otherwise only
        // the first character is upper-cased.
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? str
                : new StringBuilder(str.length())
                .append(Character.toUpperCase(c))
                .append(str.substring(1))
                .toString();
    }

    /**
     * encoded in utf-8
     * <p/>
     * <pre>
     * urlEncode(null)        =   null
     * urlEncode("")          =   "";
     * urlEncode("aa")        =   "aa";
     * urlEncode("啊啊啊啊")   = "%E5%95%8A%E5%95%8A%E5%95%8A%E5%95%8A";
     * </pre>
     *
     * @throws RuntimeException if UTF-8 is not supported
     */
    public static String urlEncode(String str) {
        // Encoding happens only when the default charset needs more bytes than there are chars,
        // which means non-ASCII text under a multi-byte default. Pure ASCII such as "a b&c" comes
        // back unencoded, while mixed text is encoded in full, with spaces turned into +.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    public static String urlEncodeOr(String str, String defaultValue) {
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Unlike urlEncode, an encoding failure returns defaultValue instead of throwing.
                return defaultValue;
            }
        }
        return str;
    }

    /**
     * 取出 a 标签中的文字，不匹配时原样返回
     */
    public static String extractLinkText(String source) {
        if (isEmpty(source)) {
            return "";
        }
        // The greedy leading .* makes the last link win, so "<a>x</a> <a>y</a>" gives "y". The dot
        // does not match line breaks, so text containing a newline is returned unchanged.
        Matcher m = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*",
                Pattern.CASE_INSENSITIVE).matcher(source);
        return m.matches() ? m.group(1) : source;
    }

    /**
     * &lt;     &gt;   &amp;   &quot;
     * <p/>
     * <pre>
     * unescapeHtml(null)        =   null
     * unescapeHtml("aa")        =   "aa";
     * unescapeHtml("&lt;aa&gt;");
     * unescapeHtml("&amp;aa&amp;");
     * unescapeHtml("&quot;aa&quot;");
     * </pre>
     */
    public static String unescapeHtml(String source) {
        // Only these four entities are handled; others, such as numeric references, are left as
        // they are.
        if (!isEmpty(source)) {
            // &amp; is replaced after &lt; and &gt;, so "&amp;lt;" becomes "&lt;", not "<".
            return source.replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">")
                    .replaceAll("&amp;", "&")
                    .replaceAll("&quot;", "\"");
        }
        return source;
    }

    /**
     * full-width（全角）to half-width（半角）
     */
    public static String toHalfWidth(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // Full-width forms 65281 to 65374 sit exactly 65248 above ASCII 33 to 126, so one
            // subtraction maps them; for example, 65313 becomes 65 ('A'), and every other char
            // passes through.
            if (arr[i] == 12288) { // Full-width space, Unicode form is 3000,
                arr[i] = (char) 32;
            } else if (arr[i] >= 65281 && arr[i] <= 65374) { // Other characters (except space) are sorted in order in Unicode,
                arr[i] = (char) (arr[i] - 65248);
            } else {
                arr[i] = (char) arr[i];
            }
        }
        return new String(arr);
    }

    /**
     * half-width（半角） to full-width（全角）
     */
    public static String toFullWidth(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // This is the inverse of toHalfWidth: a space becomes 12288, and chars 33 to 126 move
            // up by 65248, so 'A' (65) becomes 65313.
            if (arr[i] == 32) {
                arr[i] = (char) 12288;
            } else if (arr[i] >= 33 && arr[i] <= 126) {
                arr[i] = (char) (arr[i] + 65248);
            } else {
                arr[i] = (char) arr[i];
            }
        }
        return new String(arr);
    }


    /**
     * 添加app的参数
     */
    public static String appendAppParams(Context context, String url) {
        // The parameters are always appended with '&', so url is expected to carry a '?' query
        // already; the version name comes from AppUtil, and the other two values are fixed.
        if (TextUtils.isEmpty(url)) return "";
        StringBuilder sb = new StringBuilder(url);
        sb.append("&appVersion=").append(AppUtil.getVersionName(context));
        sb.append("&protocolVersion=").append("1.6");
        sb.append("&userType=").append("parent");
        return sb.toString();
    }



    /**
     * 判断是否是http、https、ftp、file开头的url
     */
    public static boolean isHttpUrl(String urls) {
        boolean isurl = false;
        if (TextUtils.isEmpty(urls))
            return isurl;
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(urls);
        if (mat.matches()) {
            isurl = true;
        } else {
            isurl = false;
        }
        return isurl;
    }



    public static String md5(String string) {
        if (string == null) {
            return "";
        }
        String md5 = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            instance.update(string.getBytes());
            byte[] digest = instance.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int b = digest[i];
                // Bytes are signed, so -1 becomes 255 and prints "ff"; values under 16 get a
                // leading 0, which keeps 32 hex digits. If MD5 is unavailable, the result is "".
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return md5.toLowerCase();
    }

    public static String readAssetText(Context cx, String assetTextPath)throws Exception{
        if(cx == null||TextUtils.isEmpty(assetTextPath)){
            return null;
        }
        // Lines are joined with their line breaks removed. IO failures propagate to the caller,
        // while a null context or an empty path returns null.
        InputStreamReader is = new InputStreamReader(cx.getAssets().open(assetTextPath));
        BufferedReader br = new BufferedReader(is);
        String str;
        StringBuilder builder = new StringBuilder();
        while ((str = br.readLine())!=null){
            builder.append(str);
        }
        br.close();
        is.close();
        return builder.toString();
    }


    /**
     * 主要用于获取contact的sortletter
     */
    public static String getSortLetter(ContactBean bean) {
        // Teachers always sort under "师", even with an empty name; other contacts with an empty
        // name get "#".
        String sortString = "#";
        if (bean.getType().equals("teacher")) {
            sortString = "师";
        } else if (!TextUtils.isEmpty(bean.getTrueName())) {
            class ContactResolver {
                String resolve(String targetString) {
                    if (TextUtils.isEmpty(targetString)) {
                        return "#";
                    }
                    // Lower-casing only serves the digit test, and a leading digit gives "#".
                    // Otherwise the first HanziToPinyin token's target supplies the letter, which
                    // is kept only if its upper-cased first char falls in A to Z (65 to 90).
                    char c = targetString.toLowerCase().charAt(0);
                    if (!Character.isDigit(c)) {
                        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance()
                                .get(targetString.substring(0, 1));
                        if (null != tokens && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
                            HanziToPinyin.Token token = tokens.get(0);
                            String s = token.target.substring(0, 1).toUpperCase();
                            char c1 = s.charAt(0);
                            if (c1 >= 65 && c1 <= 90) {
                                return s;
                            }
                        }
                    }
                    return "#";
                }
            }

            sortString = new ContactResolver().resolve(bean.getTrueName());
        }
        return sortString;
    }
    public static String nullToEmpty(String var){
        if(var == null){
            return "";
        }
        return var;
    }
}
