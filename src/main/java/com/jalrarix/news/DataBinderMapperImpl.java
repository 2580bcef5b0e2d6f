/*
 * Maps this module's 11 data-binding layouts to their generated binding classes. A layout resource
 * id is first turned into a small local id. The inflated root view's tag must then match the
 * expected string exactly before a binding is built. getLayoutId goes the other way, from a tag
 * string to the layout resource id, and convertBrIdToString turns a binding variable id into its
 * name. collectDependencies returns the library mappers to use alongside this one.
 */
package com.jalrarix.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.databinding.ActivityNewsDetailCardShareBindingImpl;
import com.jalrarix.news.databinding.FragmentContentVideoBindingImpl;
import com.jalrarix.news.databinding.ItemRecomHouseBindingImpl;
import com.jalrarix.news.databinding.LayoutMoreCommentBindingImpl;
import com.jalrarix.news.databinding.LayoutNewsVideoNewslistBindingImpl;
import com.jalrarix.news.databinding.LiveContentFragmentNewBindingImpl;
import com.jalrarix.news.databinding.NewsDetailContentBindingImpl;
import com.jalrarix.news.databinding.NewsDetailLayoutBindingImpl;
import com.jalrarix.news.databinding.NewsPureVideoDetailContentBindingImpl;
import com.jalrarix.news.databinding.NewsPureVideoDetailLayoutBindingImpl;
import com.jalrarix.news.databinding.TalkHouseVideoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYNEWSDETAILCARDSHARE = 1;

  private static final int LAYOUT_FRAGMENTCONTENTVIDEO = 2;

  private static final int LAYOUT_ITEMRECOMHOUSE = 3;

  private static final int LAYOUT_LAYOUTMORECOMMENT = 4;

  private static final int LAYOUT_LAYOUTNEWSVIDEONEWSLIST = 5;

  private static final int LAYOUT_LIVECONTENTFRAGMENTNEW = 6;

  private static final int LAYOUT_NEWSDETAILCONTENT = 7;

  private static final int LAYOUT_NEWSDETAILLAYOUT = 8;

  private static final int LAYOUT_NEWSPUREVIDEODETAILCONTENT = 9;

  private static final int LAYOUT_NEWSPUREVIDEODETAILLAYOUT = 10;

  private static final int LAYOUT_TALKHOUSEVIDEOLAYOUT = 11;

  /**
   * Keys are layout resource ids and values are the LAYOUT_ constants; this table feeds both
   * getDataBinder methods.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.activity_news_detail_card_share, LAYOUT_ACTIVITYNEWSDETAILCARDSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.fragment_content_video, LAYOUT_FRAGMENTCONTENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.item_recom_house, LAYOUT_ITEMRECOMHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.layout_more_comment, LAYOUT_LAYOUTMORECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.layout_news_video_newslist, LAYOUT_LAYOUTNEWSVIDEONEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.live_content_fragment_new, LAYOUT_LIVECONTENTFRAGMENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.news_detail_content, LAYOUT_NEWSDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.news_detail_layout, LAYOUT_NEWSDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.news_pure_video_detail_content, LAYOUT_NEWSPUREVIDEODETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.news_pure_video_detail_layout, LAYOUT_NEWSPUREVIDEODETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.newly.R.layout.talk_house_video_layout, LAYOUT_TALKHOUSEVIDEOLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout not in the table gives 0, which skips the switch and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case requires the exact tag string for its layout and throws IllegalArgumentException
      // with the received tag otherwise. A view inflated from another layout therefore fails here
      // instead of being bound to the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNEWSDETAILCARDSHARE: {
          if ("layout/activity_news_detail_card_share_0".equals(tag)) {
            return new ActivityNewsDetailCardShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_detail_card_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENTVIDEO: {
          if ("layout/fragment_content_video_0".equals(tag)) {
            return new FragmentContentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMHOUSE: {
          if ("layout/item_recom_house_0".equals(tag)) {
            return new ItemRecomHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recom_house is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMORECOMMENT: {
          if ("layout/layout_more_comment_0".equals(tag)) {
            return new LayoutMoreCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_more_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEWSVIDEONEWSLIST: {
          if ("layout/layout_news_video_newslist_0".equals(tag)) {
            return new LayoutNewsVideoNewslistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_news_video_newslist is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVECONTENTFRAGMENTNEW: {
          if ("layout/live_content_fragment_new_0".equals(tag)) {
            return new LiveContentFragmentNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_content_fragment_new is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSDETAILCONTENT: {
          if ("layout/news_detail_content_0".equals(tag)) {
            return new NewsDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_detail_content is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSDETAILLAYOUT: {
          if ("layout/news_detail_layout_0".equals(tag)) {
            return new NewsDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSPUREVIDEODETAILCONTENT: {
          if ("layout/news_pure_video_detail_content_0".equals(tag)) {
            return new NewsPureVideoDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_pure_video_detail_content is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSPUREVIDEODETAILLAYOUT: {
          if ("layout/news_pure_video_detail_layout_0".equals(tag)) {
            return new NewsPureVideoDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_pure_video_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TALKHOUSEVIDEOLAYOUT: {
          if ("layout/talk_house_video_layout_0".equals(tag)) {
            return new TalkHouseVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talk_house_video_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this mapper does not own.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // An unknown tag finds no entry and also gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in the table; for example, 5 returns "adapter" and
    // 8 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Fallback mappers for bindings defined in the base adapters, in com.jalrarix.library and in
    // com.lanberen.nimuilibrary.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The three mappers are returned in this order, and the list is built anew on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrarix.library.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids 0 to 7 to their names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "entry");
      sKeys.put(2, "eventImpl");
      sKeys.put(3, "desp");
      sKeys.put(4, "nimUserInfo");
      sKeys.put(5, "adapter");
      sKeys.put(6, "imMessage");
      sKeys.put(7, "recentContact");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder, mapping each tag string to its layout resource
   * id. It is used only by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each key must equal the tag tested in the matching switch case. Adding a layout means
      // updating the LAYOUT_ constant, INTERNAL_LAYOUT_ID_LOOKUP, the switch and this map
      // together.
      sKeys.put("layout/activity_news_detail_card_share_0", com.jalrarix.newly.R.layout.activity_news_detail_card_share);
      sKeys.put("layout/fragment_content_video_0", com.jalrarix.newly.R.layout.fragment_content_video);
      sKeys.put("layout/item_recom_house_0", com.jalrarix.newly.R.layout.item_recom_house);
      sKeys.put("layout/layout_more_comment_0", com.jalrarix.newly.R.layout.layout_more_comment);
      sKeys.put("layout/layout_news_video_newslist_0", com.jalrarix.newly.R.layout.layout_news_video_newslist);
      sKeys.put("layout/live_content_fragment_new_0", com.jalrarix.newly.R.layout.live_content_fragment_new);
      sKeys.put("layout/news_detail_content_0", com.jalrarix.newly.R.layout.news_detail_content);
      sKeys.put("layout/news_detail_layout_0", com.jalrarix.newly.R.layout.news_detail_layout);
      sKeys.put("layout/news_pure_video_detail_content_0", com.jalrarix.newly.R.layout.news_pure_video_detail_content);
      sKeys.put("layout/news_pure_video_detail_layout_0", com.jalrarix.newly.R.layout.news_pure_video_detail_layout);
      sKeys.put("layout/talk_house_video_layout_0", com.jalrarix.newly.R.layout.talk_house_video_layout);
    }
  }
}
