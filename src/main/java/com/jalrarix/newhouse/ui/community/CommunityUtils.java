/*
 * Static helpers shared by the community screens. They start the detail, forum and topic
 * activities from model objects, doing nothing when the object is null. They turn paged server
 * responses into a BaseRoot that holds just the list. They also lay help overlays over an
 * activity, which disappear when tapped, build a share URL for a thread, and collect image URLs
 * from HTML.
 */
package com.jalrarix.newhouse.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.newhouse.application.NewHouseApplication;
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
     * Only forwards to jumpToPostDetailActivity; both ignore a null thread.
     */
    public static void jumpToPostActivity(Context context, CommunityThread communityThread) {
        if (communityThread != null) {
            jumpToPostDetailActivity(context, communityThread);
        }
    }

    public static void jumpToPostDetailActivity(Context context, CommunityThread communityThread) {
        if (communityThread != null) {
            context.startActivity(PostDetailActivity.getActivityIntent(context, communityThread));
        }
    }

    public static void jumpToForumActivity(Context context, CommunityForum communityForum) {
        if (communityForum != null) {
            Intent intent = new Intent(context, CommunityForumActivity.class);
            // The receiving activity must read the forum under this same "forum" key.
            intent.putExtra("forum", communityForum);
            context.startActivity(intent);
        }
    }

    public static void jumpToTopicActivity(Context context, CommunityTopic communityTopic) {
        if (communityTopic != null) {
            Intent intent = new Intent(context, CommunityTopicActivity.class);
            // Uses the activity's own constant, so the key always matches the one preparedCreate
            // reads.
            intent.putExtra(CommunityTopicActivity.INTENT_TOPIC, communityTopic);
            context.startActivity(intent);
        }
    }

    /**
     * Copies the result code and message and moves the inner list up one level. A null response
     * gives null, and a response with no data gives a BaseRoot whose data is never set.
     */
    public static BaseRoot<List<CommunityThread>> getThreadList(BaseRoot<CommunityList<CommunityThread, Object>> result) {
        BaseRoot<List<CommunityThread>> baseRoot;
        if (result == null) {
            baseRoot = null;
        } else {
            baseRoot = new BaseRoot<>();
            baseRoot.setResult(result.getResult());
            baseRoot.setMsg(result.getMsg());
            if (result.getData() != null) {
                baseRoot.setData(result.getData().getList());
            }
        }
        return baseRoot;
    }

    /**
     * Same unwrapping as getThreadList, for responses whose extra info is a CommunityInfo.
     */
    public static BaseRoot<List<CommunityThread>> getThreadList2(BaseRoot<CommunityList<CommunityThread, CommunityInfo>> result) {
        BaseRoot<List<CommunityThread>> baseRoot;
        if (result == null) {
            baseRoot = null;
        } else {
            baseRoot = new BaseRoot<>();
            baseRoot.setResult(result.getResult());
            baseRoot.setMsg(result.getMsg());
            if (result.getData() != null) {
                baseRoot.setData(result.getData().getList());
            }
        }
        return baseRoot;
    }

    /**
     * Same unwrapping, for thread lists that come with a CommunityTopic; getCommunityTopic reads
     * that topic from the same response.
     */
    public static BaseRoot<List<CommunityThread>> getThreadList3(BaseRoot<CommunityList<CommunityThread, CommunityTopic>> result) {
        BaseRoot<List<CommunityThread>> baseRoot;
        if (result == null) {
            baseRoot = null;
        } else {
            baseRoot = new BaseRoot<>();
            baseRoot.setResult(result.getResult());
            baseRoot.setMsg(result.getMsg());
            if (result.getData() != null) {
                baseRoot.setData(result.getData().getList());
            }
        }
        return baseRoot;
    }

    /**
     * Same unwrapping, applied to a list of topics.
     */
    public static BaseRoot<List<CommunityTopic>> getTopicList(BaseRoot<CommunityList<CommunityTopic, Object>> result) {
        BaseRoot<List<CommunityTopic>> baseRoot;
        if (result == null) {
            baseRoot = null;
        } else {
            baseRoot = new BaseRoot<>();
            baseRoot.setResult(result.getResult());
            baseRoot.setMsg(result.getMsg());
            if (result.getData() != null) {
                baseRoot.setData(result.getData().getList());
            }
        }
        return baseRoot;
    }

    /**
     * Same unwrapping, applied to a list of forums.
     */
    public static BaseRoot<List<CommunityForum>> getForumList(BaseRoot<CommunityList<CommunityForum, Object>> result) {
        BaseRoot<List<CommunityForum>> baseRoot;
        if (result == null) {
            baseRoot = null;
        } else {
            baseRoot = new BaseRoot<>();
            baseRoot.setResult(result.getResult());
            baseRoot.setMsg(result.getMsg());
            if (result.getData() != null) {
                baseRoot.setData(result.getData().getList());
            }
        }
        return baseRoot;
    }

    public static CommunityTopic getCommunityTopic(BaseRoot<CommunityList<CommunityThread, CommunityTopic>> result) {
        // Returns the extra info that comes with the thread list, or null if the response or its
        // data is missing.
        return result != null && result.getData() != null ? result.getData().getOtherinfo() : null;

    }

    /**
     * Inflates the layout against the content frame without attaching it, so it takes that frame's
     * layout params. It is then added after the existing children, so it sits on top. A tap
     * removes it.
     */
    public static void addHelpView(Activity activity, @LayoutRes int layout) {
        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            ViewGroup contentLayout = null;
            try {
                contentLayout = (ViewGroup) rootView.findViewById(android.R.id.content);
            } catch (Exception e) {
                // no content layout: the help view is simply not shown
            }
            if (contentLayout != null) {
                View tipLayout = LayoutInflater.from(activity).inflate(layout, contentLayout, false);
                contentLayout.addView(tipLayout);

                tipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                });

            }
        }
    }

    /**
     * Shows the layouts one at a time. Each tap removes the current overlay, drops index 0 and
     * calls this method again. For example, [A, B, C] shows A, then B, then C, and stops when the
     * list is empty. The caller's list is changed as this happens, so it must support remove(0).
     */
    public static void addHelpView(Activity activity, List<Integer> layoutIdArrays) {
        if (layoutIdArrays != null && layoutIdArrays.size() > 0) {
            View rootView = activity.getWindow().getDecorView();
            if (rootView != null) {
                ViewGroup contentLayout = null;
                try {
                    contentLayout = (ViewGroup) rootView.findViewById(android.R.id.content);
                } catch (Exception e) {
                    // no content layout: the help views are simply not shown
                }
                if (contentLayout != null) {
                    View tipLayout = LayoutInflater.from(activity).inflate(layoutIdArrays.get(0), contentLayout, false);
                    contentLayout.addView(tipLayout);


                    tipLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewGroup) v.getParent()).removeView(v);
                            layoutIdArrays.remove(0);
                            addHelpView(activity, layoutIdArrays);
                        }
                    });

                }
            }
        }
    }

    /**
     * Same tap-to-dismiss overlay, added to a container the caller supplies instead of the
     * activity's content frame.
     */
    public static void addHelpView(ViewGroup contentLayout, @LayoutRes int layout) {
        if (contentLayout != null) {
            View tipLayout = LayoutInflater.from(contentLayout.getContext()).inflate(layout, contentLayout, false);
            contentLayout.addView(tipLayout);

            tipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            });

        }
    }

    /**
     * The city key is read on every call, so a change of city shows up in the next link that is
     * built.
     */
    public static String getShareUrl(String threadId) {
        // The city key puts the URL under the user's current city, for example city key "nj" with
        // thread 123 gives m.jalrarix.com/nj/bbs/123.html.
        return "http://m.jalrarix.com/" + NewHouseApplication.getInstance().cityManager.getCityKey() + "/bbs/" + threadId + ".html";
    }

    /**
     * Works in two passes: find each img tag, then the first quoted src inside it. Only values
     * starting with http are kept, without their quotes, so src="/a.jpg" is skipped. htmlText must
     * not be null, because Pattern.matcher throws on null. The capacity of 20 is only a starting
     * size.
     */
    public static List<String> getAllImageUrl(String htmlText) {
        List<String> list = new ArrayList<>(20);
        // 匹配<img>或<img .../>标签
        String regImg = "<\\s*img\\s+([^>]*)\\s*>";
        // 匹配src="或者src='
        String regSrc = "src\\s*=\\s*('[^']*'|\"[^\"]*\")";
        Pattern p_img = Pattern.compile(regImg);
        Pattern p_src = Pattern.compile(regSrc);

        Matcher m_img = p_img.matcher(htmlText);
        while (m_img.find()) {
            String img = m_img.group();
            Matcher m_src = p_src.matcher(img);
            if (m_src.find()) {
                String src = m_src.group(1);
                // A length above 2 means at least one character sits between the quote marks.
                if (src.length() > 2 && (src.startsWith("'http") || src.startsWith("\"http"))) {
                    src = src.substring(1, src.length() - 1);
                    list.add(src);
                }
                System.out.println(src.substring(1, src.length() - 1));
            }
        }
        return list;
    }
}
