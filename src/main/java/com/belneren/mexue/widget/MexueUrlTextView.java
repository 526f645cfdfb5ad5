/*
 * Turns plain text into tappable links. On each setText, mall markers of the form
 * $**label&&&url**$ are collapsed to their label, and URLs and phone-like numbers are found by
 * regex; each becomes a MyURLSpan placed on a new SpannableString. Separately, the TextWatcher
 * registered in both constructors rescans the text on every change. It removes the spans it added
 * last time, then adds click spans over the activity name and over each topic returned by
 * TopicExtractor. Taps reach all these spans through the shared MexueUrlTextViewMovementMethod,
 * and the activity name, URL and the two flags are read when a link is tapped.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.util.TopicExtractor;
import com.belneren.mexue.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MexueUrlTextView extends AppCompatTextView {

    /**
     * 商城的正则
     */
    private static String MALL_CHECK = "\\$\\*\\*.+?\\*\\*\\$";
    /**
     * Matches either an 11-digit mobile number with one of the listed 13x/14x/15x/17x/18x
     * prefixes, or a 7–8 digit number with an optional 0-led area code and hyphen; the lookarounds
     * stop a match inside a longer run of digits.
     */
    private static String PHONE_CHECK = "(?<!\\d)((13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}|((0\\d{2,3}(-)?)?\\d{7,8}))(?!\\d)";
    private static String URL_CHECK = "(((http|ftp|https)://)|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";

    /**
     * Topics found in the latest non-empty text, in TopicExtractor's order; only the watcher reads
     * it.
     */
    private List<String> mTopicList = new ArrayList<>();
    //增加色
    private List<CharacterStyle> mColorSpans = new ArrayList<>();
    private Context context;
    private String activitysName;
    private String activitysInfoUrl;
    /**
     * Read when a mall link is tapped, not when it is built, so changing it also affects links
     * already shown.
     */
    public boolean isHW;//是否是作业跳转，加cid

    public MexueUrlTextView(Context context) {
        super(context);
        this.context = context;
        // Without this movement method, taps would not reach the click spans.
        this.setMovementMethod(MexueUrlTextViewMovementMethod.getInstance());
        addTextChangedListener(textWatcher);
    }

    public MexueUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setMovementMethod(MexueUrlTextViewMovementMethod.getInstance());
        addTextChangedListener(textWatcher);
    }

    public void setHW(boolean isHW) {
        this.isHW = isHW;
    }

    /**
     * Instance field initializers run before the constructor body, so this is non-null when the
     * constructors register it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Null or empty text returns early, leaving the previous spans and topic list in
            // place.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            String str = s.toString();
            mTopicList.clear();
            mTopicList.addAll(TopicExtractor.extractTopics(s.toString()));

            Editable editable = getEditableText();
            int index = 0;
            for (int i = 0; i < mColorSpans.size(); i++) {
                editable.removeSpan(mColorSpans.get(i));
            }
            mColorSpans.clear();

            /**
             * 键入活动名称也可以跳转
             */
            if (!TextUtils.isEmpty(activitysName) && str.contains(activitysName)) {
                final MClickableSpan clickableSpan = new MClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebLauncher.from(context)
                                .setUrl(activitysInfoUrl)
                                .start();
                    }
                };
                // Only the first occurrence of the activity name is linked, and activitysInfoUrl
                // is read at tap time.
                int activityIndex = str.indexOf(activitysName);
                if (activityIndex != -1) {
                    editable.setSpan(clickableSpan, activityIndex, activityIndex + activitysName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mColorSpans.add(clickableSpan);
                }
            }

            int size = mTopicList.size();

            // Each search starts where the previous match ended, so repeated topics map to
            // successive occurrences: topics ["#a#", "#a#"] in "#a# x #a#" give spans 0–3 and 6–9.
            // If a topic is not found, index becomes -1 and the next search restarts from the
            // beginning, because indexOf treats a negative start as 0.
            for (int i = 0; i < size; i++) {
                final String topic = mTopicList.get(i);
                //索引从上一个text末尾开始
                index = str.indexOf(topic, index);
                //有这个topic#name#
                if (index != -1) {
                    MClickableSpan clickableSpan = new MClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The flag is checked at tap time; when it is false the span stays
                            // styled but does nothing.
                            if (isTopicCanClick()) {
                                widget.getContext().startActivity(
                                        TopicDetailActity.createIntent(context, topic, 0));
                            }
                        }
                    };
                    int end = index + topic.length();
                    editable.setSpan(clickableSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mColorSpans.add(clickableSpan);
                    index = end;// text截取起点
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private boolean isTopicCanClick = true;

    /**
     * Null text is passed through unchanged. Otherwise three passes run in order: mall markers,
     * then URLs, then phone numbers. The URL and phone passes scan the text after the markers are
     * collapsed, so all span ranges refer to the string that is finally shown.
     */
    @Override
    public void setText(final CharSequence text, BufferType type) {

        List<MexueUrlTextView.MyURLSpan> list = new ArrayList<MyURLSpan>();
        String str = "";
        if (text == null) {
            super.setText(text, type);
            return;
        } else {
            str = text.toString();
        }

        // Total characters removed by earlier marker collapses, used to move positions in the
        // original text onto the shortened str. Example: "$**A&&&u**$" at 0 is 11 characters and
        // becomes "A", so its span covers 0–1 and len becomes 10; a second marker at original
        // position 15 then starts at 5.
        int len = 0;
        Matcher mallMatcher = getMatcher(MALL_CHECK, str);
        while (mallMatcher.find()) {
            String group = mallMatcher.group();
            //去掉$**下载特卖$
            group = group.substring(3, group.length() - 3);
            final String[] split = group.split("&&&");

            // A marker without exactly one "&&&" separator stops all mall processing, leaving it
            // and any later markers as raw text.
            if (split.length != 2) {
                break;
            }

            int firstIndex = mallMatcher.start() - len;
            int lastIndex = firstIndex + split[0].length();
            len += mallMatcher.group().length() - split[0].length();

            // String.replace swaps every occurrence of this marker text, not only the current
            // match. The matcher keeps scanning the original string.
            str = str.replace(mallMatcher.group(), split[0]);
            MyURLSpan urlSpan = new MyURLSpan(split[0], context);
            urlSpan.startIndex = firstIndex;
            urlSpan.endIndex = lastIndex;
            urlSpan.setListener(new MyURLSpan.SpanOnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap URL is built at tap time: childId is added when isHW is set, then
                    // schoolId and classId from UserInformation.
                    StringBuilder url = new StringBuilder(split[1]);
                    //增加isHW字段，是否当前action为拼接cid
                    if (isHW) {
                        url.append("&childId=" + UserInformation.getInstance().getChildId());
                    }
                    // This is skipped only when the URL part is empty and isHW is false.
                    if (!TextUtils.isEmpty(url.toString())) {
                        String schoolId = UserInformation.getInstance().getSchoolId();
                        String classId = UserInformation.getInstance().getClassId();
                        url = url
                                .append("&schoolId=").append(schoolId)
                                .append("&classId=").append(classId);
                    }
                    WebLauncher.from(context)
                            .setTitle(split[0])
                            .setUrl(url.toString())
                            .startNow();
                }
            });

            list.add(urlSpan);
        }

        Matcher urlMatcher = getMatcher(URL_CHECK, str);
        while (urlMatcher.find()) {
            String url = urlMatcher.group();
            int firstIndex = urlMatcher.start();
            int lastIndex = urlMatcher.end();

            if (url.startsWith("www.")) {
                url = "http://" + url;
            }

            MyURLSpan urlSpan = new MyURLSpan(url, context);
            urlSpan.startIndex = firstIndex;
            urlSpan.endIndex = lastIndex;
            list.add(urlSpan);
        }

        Matcher phoneMatcher = getMatcher(PHONE_CHECK, str);
        while (phoneMatcher.find()) {
            String url = phoneMatcher.group();
            int firstIndex = phoneMatcher.start();
            int lastIndex = phoneMatcher.end();

            // With no listener, URLSpan's default click opens this tel: URI through an intent.
            url = "tel:" + url;
            MyURLSpan urlSpan = new MyURLSpan(url, context);
            urlSpan.startIndex = firstIndex;
            urlSpan.endIndex = lastIndex;
            list.add(urlSpan);
        }
        SpannableString sp = new SpannableString(str);
        for (MexueUrlTextView.MyURLSpan span : list) {
            span.replace(sp);
        }
        super.setText(sp, type);
    }

    private Matcher getMatcher(String pattern, String source) {
        // The pattern is compiled anew on every call.
        return Pattern.compile(pattern).matcher(source);
    }

    public void setActivitysName(String activitysName) {
        this.activitysName = activitysName;
    }

    public void setActivitysInfoUrl(String activitysInfoUrl) {
        this.activitysInfoUrl = activitysInfoUrl;
    }

    public boolean isTopicCanClick() {
        return isTopicCanClick;
    }

    public void setTopicCanClick(boolean topicCanClick) {
        isTopicCanClick = topicCanClick;
    }

    /**
     * URLSpan that carries its own target range and draws in one fixed color. A tap goes to the
     * listener if one is set; otherwise it uses URLSpan's default handling of the URL.
     */
    public static class MyURLSpan extends URLSpan {
        private int startIndex;
        private int endIndex;
        private Context context;
        private SpanOnClickListener listener;

        public void setListener(SpanOnClickListener listener) {
            this.listener = listener;
        }

        public MyURLSpan(String url, Context context) {
            super(url);
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            } else {
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so only the color is set and the underline a link span normally
            // gets is not drawn.
            ds.setColor(context.getResources().getColor(R.color.rgb5c7ba5));
        }

        /**
         * If setSpan rejects the range, for example because it lies outside the text, the
         * exception is printed and this span is left off.
         */
        public void replace(SpannableString spannable) {
            try {
                spannable.setSpan(this, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private interface SpanOnClickListener {
            void onClick(View v);
        }
    }
}
