/*
 * Static helpers for the community screens. They start the post, forum and topic activities from
 * model objects and reshape list responses into BaseRoot lists. They also overlay first-use help
 * layouts on a screen, build share links and clean post HTML with regular expressions. The
 * response helpers copy the result code and message and unwrap the list held in CommunityList. The
 * help overlays add a view to a content area that removes itself on tap. The HTML helpers work on
 * plain strings and keep no state.
 */
package com.jalrarix.library.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityInfo;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityUtils {
    public static final String KEY_LIKE_CACHE = "com.jalrarix.newhouse_key_like_cache";
    /**
     * 跳转到发帖子页面
     */
    public static void jumpToPostActivity(Context context, CommunityThread thread) {
        if (thread == null) {
            return;
        }
        jumpToPostDetailActivity(context, thread);
    }

    /**
     * 跳转到帖子详情页面
     */
    public static void jumpToPostDetailActivity(Context context, CommunityThread thread) {
        if (thread == null) {
            return;
        }
        // The intent comes from PostDetailActivity, which decides how the thread is passed.
        Intent intent = PostDetailActivity.getActivityIntent(context, thread);
        context.startActivity(intent);
    }

    public static void jumpToForumActivity(Context context, CommunityForum forum) {
        //跳转到板块首页面
        if (forum == null) {
            return;
        }
        // The forum travels under the "forum" key for CommunityForumActivity to read.
        Intent intent = new Intent(context, CommunityForumActivity.class);
        intent.putExtra("forum", forum);
        context.startActivity(intent);
    }

    public static void jumpToTopicActivity(Context context, CommunityTopic topic) {
        if (topic == null) {
            return;
        }
        // The topic goes under INTENT_TOPIC, the key CommunityTopicActivity reads; without it that
        // screen closes at once.
        Intent intent = new Intent(context, CommunityTopicActivity.class);
        intent.putExtra(CommunityTopicActivity.INTENT_TOPIC, topic);
        context.startActivity(intent);
    }


    /**
     * Copies the result code and message and takes the list out of the CommunityList data. When
     * the data is null, the new root is left without data. A null input gives null.
     */
    public static BaseRoot<List<CommunityThread>> getThreadList(BaseRoot<CommunityList<CommunityThread, Object>> oldBaseRoot) {
        BaseRoot<List<CommunityThread>> baseRoot = null;
        if (oldBaseRoot == null) {
            return null;
        }
        baseRoot = new BaseRoot<>();
        baseRoot.setResult(oldBaseRoot.getResult());
        baseRoot.setMsg(oldBaseRoot.getMsg());
        if (oldBaseRoot.getData() != null) {
            baseRoot.setData(oldBaseRoot.getData().getList());
        }
        return baseRoot;
    }

    /**
     * Same copy, for responses whose extra info is a CommunityInfo.
     */
    public static BaseRoot<List<CommunityThread>> getThreadList2(BaseRoot<CommunityList<CommunityThread, CommunityInfo>> oldBaseRoot) {
        BaseRoot<List<CommunityThread>> baseRoot = null;
        if (oldBaseRoot == null) {
            return null;
        }
        baseRoot = new BaseRoot<List<CommunityThread>>();
        baseRoot.setResult(oldBaseRoot.getResult());
        baseRoot.setMsg(oldBaseRoot.getMsg());
        if (oldBaseRoot.getData() != null) {
            baseRoot.setData(oldBaseRoot.getData().getList());
        }
        return baseRoot;
    }

    /**
     * Same copy, for responses whose extra info is a CommunityTopic; getCommunityTopic reads that
     * info from the same kind of response.
     */
    public static BaseRoot<List<CommunityThread>> getThreadList3(BaseRoot<CommunityList<CommunityThread, CommunityTopic>> oldBaseRoot) {
        BaseRoot<List<CommunityThread>> baseRoot = null;
        if (oldBaseRoot == null) {
            return null;
        }
        baseRoot = new BaseRoot<>();
        baseRoot.setResult(oldBaseRoot.getResult());
        baseRoot.setMsg(oldBaseRoot.getMsg());
        if (oldBaseRoot.getData() != null) {
            baseRoot.setData(oldBaseRoot.getData().getList());
        }
        return baseRoot;
    }

    /**
     * Same copy, for topic lists.
     */
    public static BaseRoot<List<CommunityTopic>> getTopicList(BaseRoot<CommunityList<CommunityTopic, Object>> oldBaseRoot) {
        BaseRoot<List<CommunityTopic>> baseRoot = null;
        if (oldBaseRoot == null) {
            return null;
        }
        baseRoot = new BaseRoot<List<CommunityTopic>>();
        baseRoot.setResult(oldBaseRoot.getResult());
        baseRoot.setMsg(oldBaseRoot.getMsg());
        if (oldBaseRoot.getData() != null) {
            baseRoot.setData(oldBaseRoot.getData().getList());
        }
        return baseRoot;
    }

    /**
     * Same copy, for forum lists.
     */
    public static BaseRoot<List<CommunityForum>> getForumList(BaseRoot<CommunityList<CommunityForum, Object>> oldBaseRoot) {
        BaseRoot<List<CommunityForum>> baseRoot = null;
        if (oldBaseRoot == null) {
            return null;
        }
        baseRoot = new BaseRoot<List<CommunityForum>>();
        baseRoot.setResult(oldBaseRoot.getResult());
        baseRoot.setMsg(oldBaseRoot.getMsg());
        if (oldBaseRoot.getData() != null) {
            baseRoot.setData(oldBaseRoot.getData().getList());
        }
        return baseRoot;
    }

    /**
     * Returns the response's otherinfo, or null when the response or its data is null.
     */
    public static CommunityTopic getCommunityTopic(BaseRoot<CommunityList<CommunityThread, CommunityTopic>> baseRoot) {
        CommunityTopic communityTopic = null;
        if (baseRoot == null) {
            return null;
        }
        if (baseRoot.getData() != null) {
            communityTopic = baseRoot.getData().getOtherinfo();
        }
        return communityTopic;
    }

    /**
     * 新手帮助页面
     */
    public static void addHelpView(Activity activity, @LayoutRes int layoutId) {
        // The overlay goes on the activity's content view, android.R.id.content, and covers the
        // screen's own layout.
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        ViewGroup container = null;
        try {
            container = (ViewGroup) decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
        }
        if (container == null) {
            return;
        }
        // Inflating with attachToRoot false takes layout params from the container but returns the
        // inflated view itself. That view is then added by hand and gets the click listener.
        View helpView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(helpView);
        // Any tap on the overlay removes it from its parent.
        helpView.setOnClickListener(v -> {
            //移除蒙层
            ((ViewGroup) v.getParent()).removeView(v);
        });
    }

    /**
     * Same overlay with callbacks: a tap on the mask reports onMaskClick, and a tap on the
     * optional IM entry view reports onIMClick.
     */
    public static void addHelpView(Activity activity, @LayoutRes int layoutId, HelperLayoutOnClickListener helperLayoutOnClickListener) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        ViewGroup container = null;
        try {
            container = (ViewGroup) decorView.findViewById(android.R.id.content);
        } catch (Exception e) {
        }
        if (container == null) {
            return;
        }
        View helpView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(helpView);
        // R.id.image_tip0 is optional in the layout. It gets its own handler only when it exists
        // and a listener is given.
        View view = helpView.findViewById(R.id.image_tip0);
        if(view != null && helperLayoutOnClickListener != null){
            view.setOnClickListener(v -> {
                //IM入口点击事件

                if(helperLayoutOnClickListener != null){
                    // performClick runs the overlay's handler, which removes the overlay and calls
                    // onMaskClick. So an IM tap fires onIMClick and then onMaskClick.
                    helperLayoutOnClickListener.onIMClick();
                    helpView.performClick();
                }
            });
        }
        helpView.setOnClickListener(v -> {
            //移除蒙层
            ((ViewGroup) v.getParent()).removeView(v);
            if(helperLayoutOnClickListener != null){
                helperLayoutOnClickListener.onMaskClick();
            }
        });
    }

    /**
     * Shows the layouts one at a time. A tap removes the current overlay, drops the first id and
     * calls this again. For example, [A, B] shows A, then B, then nothing. The list is changed in
     * place, so it must be mutable.
     */
    public static void addHelpView(Activity activity, List<Integer> layoutIds) {
        if(layoutIds != null && layoutIds.size() > 0){
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            ViewGroup container = null;
            try {
                container = (ViewGroup) decorView.findViewById(android.R.id.content);
            } catch (Exception e) {
            }
            if (container == null) {
                return;
            }
            Integer layoutId = layoutIds.get(0);
            View helpView = LayoutInflater.from(activity).inflate(layoutId, container, false);
            container.addView(helpView);
            helpView.setOnClickListener(v -> {
                //移除蒙层，move layout ids
                ((ViewGroup) v.getParent()).removeView(v);
                // The int literal selects List.remove(int index), so the first element is dropped,
                // not an element equal to 0.
                layoutIds.remove(0);
                addHelpView(activity, layoutIds);
            });
        }

    }

    /**
     * 新手帮助页面(Fragment)
     */
    public static void addHelpView(ViewGroup container, @LayoutRes int layoutId) {
        if (container == null) {
            return;
        }
        View helpView = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        container.addView(helpView);
        helpView.setOnClickListener(v -> {
            //移除蒙层
            ((ViewGroup) v.getParent()).removeView(v);
        });
    }

    /**
     * Builds the share link from the current city key and the thread id, ending in ".html".
     */
    public static String getShareUrl(String threadId) {
        return "https://m.portal.example/" + CityManager.getInstance().getCityKey() + "/bbs/" + threadId + ".html";
    }

    /**
     * 获取出取详情的图片地址
     */
    public static ArrayList<String> getAllImageUrl(String htmlStr) {
        ArrayList<String> pics = new ArrayList<>(20);
        String img = "";
        Pattern p_image;
        Matcher m_image;
        String regEx_img = "<\\s*img\\s+([^>]*)\\s*>";
        p_image = Pattern.compile(regEx_img);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            // 得到<img />数据
            img = m_image.group();
            // 匹配<img>中的src数据
            Matcher m = Pattern.compile("src\\s*=\\s*('[^']*'|\"[^\"]*\")").matcher(img);
            if (m.find()) {
                String string = m.group(1);
                // A length of 2 is just the two quotes, an empty value, which is not kept.
                if (string.length() > 2) {
                    if (string.startsWith("'http") || string.startsWith("\"http")) {
                        string = string.substring(1, string.length() - 1);
                        pics.add(string);
                    }
                }
                System.out.println(string.substring(1, string.length() - 1));
            }
        }
        return pics;
    }

    /**
     * 过滤出图片标签。
     */
    public static String filterImgTagFromHtml(String htmlstr) {
        // 删除html中的img标签
        if (!TextUtils.isEmpty(htmlstr) && !TextUtils.isEmpty(htmlstr.trim())) {
            Pattern p = Pattern.compile("<\\s*img\\s+([^>]*)\\s*>");
            Matcher m = p.matcher(htmlstr);
            while (m.find()) {
                htmlstr = htmlstr.replace(m.group(), "");
            }
            return htmlstr;
        } else {
            return "";
        }
    }

    /**
     * 替换字体标签。
     */
    public static String replaceFontTagFromHtml(String htmlstr, String textFont, String wHtml5TextArea) {
        StringBuffer sb;
        // 过滤字体
        if (!TextUtils.isEmpty(htmlstr) && !TextUtils.isEmpty(htmlstr.trim())) {
            // Blank html gives "", and a blank replacement name returns the html unchanged.
            if (!TextUtils.isEmpty(wHtml5TextArea) && !TextUtils.isEmpty(wHtml5TextArea.trim())) {
                sb = new StringBuffer(htmlstr);
                // textFont is placed into the regex unquoted, so any regex characters in it take
                // effect. The opening pattern needs whitespace after the name, so a bare <font> is
                // not matched.
                Pattern p = Pattern.compile("<\\s*" + textFont + "\\s+([^>]*)\\s*>");
                Matcher m = p.matcher(sb);
                // The matcher scans an unchanged copy while htmlstr is rewritten, and each
                // replaceFirst hits the first copy of that tag text still present. For example,
                // "<font color=red>a</font>" with "font" and "span" becomes "<span
                // color=red>a</font>" here, then "<span color=red>a</span>" after the closing-tag
                // loop.
                while (m.find()) {
                    String match = m.group();
                    // Only the literal text "font" inside the matched tag is replaced, whatever
                    // textFont holds.
                    match = match.replace("font", wHtml5TextArea);
                    htmlstr = htmlstr.replaceFirst(Pattern.quote(m.group()), Matcher.quoteReplacement(match));
                }
                // Closing tags are matched against htmlstr as it stands after the opening-tag
                // pass.
                p = Pattern.compile("<\\s*/\\s*" + textFont + "\\s*>");
                m = p.matcher(htmlstr);
                while (m.find()) {
                    String match = m.group();
                    match = match.replace("font", wHtml5TextArea);
                    htmlstr = htmlstr.replaceFirst(Pattern.quote(m.group()), Matcher.quoteReplacement(match));
                }
                return htmlstr;
            } else {
                return htmlstr;
            }

        } else {
            return "";
        }
    }

    /**
     * Callbacks for the help overlay that has an IM entry; addHelpView calls onIMClick before
     * onMaskClick when the entry is tapped.
     */
    public interface HelperLayoutOnClickListener{

        /**
         * 新手帮助蒙层点击事件监听
         */
        void onMaskClick();
        /**
         * IM入口点击事件
         */
        void onIMClick();
    }
}
