/*
 * Turns a layout resource id and an inflated root view into the matching binding implementation
 * for this package's layouts. Each lookup runs in two steps. INTERNAL_LAYOUT_ID_LOOKUP first
 * translates the resource id into a small local number, and getDataBinder then switches on that
 * number and checks the root view's tag before constructing the binding. getLayoutId runs the
 * reverse path, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. All tables are static and filled once in
 * static initializers, so instances share them and hold no state of their own.
 */
package com.lanberen.nimuilibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.databinding.AdapterContacttitleBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryAudioBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryHousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryImageBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryLocationBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryStickerBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryTxtBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryUnknownBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryVrBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterNimchatlistBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterNimcontactBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterNothingBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveAudioBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveHousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveImageBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveLocationBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveSendappraiseBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveStickerBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveTel2BindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveTelBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveTxtBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveVrBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveZmBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendAudioBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendHousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendImageBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendLocationBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendStickerBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendTelBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendTxtBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendVirtualhousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendVrBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterTipBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterTipwithtextBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterUnknowAttachmentBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimchatlistBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimcontactBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationhistoryBindingImpl;
import com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and its tag in
 * InnerLayoutIdLookup. If one of them is left out, that layout resolves to null or to id 0 without
 * any error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run densely from 1 to 45 in alphabetical order of layout name. They must stay
   * above zero because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0
   * as "not one of these layouts". Two constants with the same value would stop the switch from
   * compiling, with duplicate case labels.
   */
  private static final int LAYOUT_ADAPTERCONTACTTITLE = 1;

  private static final int LAYOUT_ADAPTERHISTORYAUDIO = 2;

  private static final int LAYOUT_ADAPTERHISTORYHOUSECARD = 3;

  private static final int LAYOUT_ADAPTERHISTORYIMAGE = 4;

  private static final int LAYOUT_ADAPTERHISTORYLOCATION = 5;

  private static final int LAYOUT_ADAPTERHISTORYSTICKER = 6;

  private static final int LAYOUT_ADAPTERHISTORYTXT = 7;

  private static final int LAYOUT_ADAPTERHISTORYUNKNOWN = 8;

  private static final int LAYOUT_ADAPTERHISTORYVR = 9;

  private static final int LAYOUT_ADAPTERNIMCHATLIST = 10;

  private static final int LAYOUT_ADAPTERNIMCONTACT = 11;

  private static final int LAYOUT_ADAPTERNOTHING = 12;

  private static final int LAYOUT_ADAPTERRECEIVEAUDIO = 13;

  private static final int LAYOUT_ADAPTERRECEIVEHOUSECARD = 14;

  private static final int LAYOUT_ADAPTERRECEIVEIMAGE = 15;

  private static final int LAYOUT_ADAPTERRECEIVELOCATION = 16;

  private static final int LAYOUT_ADAPTERRECEIVESENDAPPRAISE = 17;

  private static final int LAYOUT_ADAPTERRECEIVESTICKER = 18;

  private static final int LAYOUT_ADAPTERRECEIVETEL = 19;

  /**
   * adapter_receive_tel2 gets its own number, right after adapter_receive_tel. The two have
   * separate tags and separate binding classes.
   */
  private static final int LAYOUT_ADAPTERRECEIVETEL2 = 20;

  private static final int LAYOUT_ADAPTERRECEIVETXT = 21;

  private static final int LAYOUT_ADAPTERRECEIVEVR = 22;

  private static final int LAYOUT_ADAPTERRECEIVEZM = 23;

  private static final int LAYOUT_ADAPTERSENDAUDIO = 24;

  private static final int LAYOUT_ADAPTERSENDHOUSECARD = 25;

  private static final int LAYOUT_ADAPTERSENDIMAGE = 26;

  private static final int LAYOUT_ADAPTERSENDLOCATION = 27;

  private static final int LAYOUT_ADAPTERSENDSTICKER = 28;

  private static final int LAYOUT_ADAPTERSENDTEL = 29;

  private static final int LAYOUT_ADAPTERSENDTXT = 30;

  private static final int LAYOUT_ADAPTERSENDVIRTUALHOUSECARD = 31;

  private static final int LAYOUT_ADAPTERSENDVR = 32;

  private static final int LAYOUT_ADAPTERTIP = 33;

  private static final int LAYOUT_ADAPTERTIPWITHTEXT = 34;

  private static final int LAYOUT_ADAPTERUNKNOWATTACHMENT = 35;

  /**
   * The fragment layouts continue the same sequence at 36. Numbering runs across the adapter,
   * fragment and view layouts rather than restarting for each group.
   */
  private static final int LAYOUT_FRAGMENTNIMCHATLIST = 36;

  private static final int LAYOUT_FRAGMENTNIMCONTACT = 37;

  private static final int LAYOUT_FRAGMENTNIMCONVERSATION = 38;

  private static final int LAYOUT_FRAGMENTNIMCONVERSATIONHISTORY = 39;

  private static final int LAYOUT_NIMMESSAGEACTIVITYTEXTLAYOUT = 40;

  /**
   * The view_msgitem layouts take the last block, 41 to 45.
   */
  private static final int LAYOUT_VIEWMSGITEMAVATAR = 41;

  private static final int LAYOUT_VIEWMSGITEMDATE = 42;

  private static final int LAYOUT_VIEWMSGITEMDISPLAYNAME = 43;

  private static final int LAYOUT_VIEWMSGITEMHOUSE = 44;

  /**
   * 45 is both the highest local number and the count of layouts, matching the initial capacities
   * of 45 given to both lookup tables.
   */
  private static final int LAYOUT_VIEWMSGITEMSENDOPER = 45;

  /**
   * Case labels must be compile-time constants, so resource ids are first mapped to the local
   * numbers above, and the switch runs on those. A capacity of 45 holds every put below without
   * regrowing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Each put pairs a layout resource with its local number. A layout left out here gets 0 from
    // get, so getDataBinder returns null for it even if its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_contacttitle, LAYOUT_ADAPTERCONTACTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_audio, LAYOUT_ADAPTERHISTORYAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_housecard, LAYOUT_ADAPTERHISTORYHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_image, LAYOUT_ADAPTERHISTORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_location, LAYOUT_ADAPTERHISTORYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_sticker, LAYOUT_ADAPTERHISTORYSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_txt, LAYOUT_ADAPTERHISTORYTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_unknown, LAYOUT_ADAPTERHISTORYUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_vr, LAYOUT_ADAPTERHISTORYVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_nimchatlist, LAYOUT_ADAPTERNIMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_nimcontact, LAYOUT_ADAPTERNIMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_nothing, LAYOUT_ADAPTERNOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_audio, LAYOUT_ADAPTERRECEIVEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_housecard, LAYOUT_ADAPTERRECEIVEHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_image, LAYOUT_ADAPTERRECEIVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_location, LAYOUT_ADAPTERRECEIVELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_sendappraise, LAYOUT_ADAPTERRECEIVESENDAPPRAISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_sticker, LAYOUT_ADAPTERRECEIVESTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_tel, LAYOUT_ADAPTERRECEIVETEL);
    // adapter_receive_tel2 maps to 20 and adapter_receive_tel, on the previous line, maps to 19;
    // swapping the two values would build the wrong binding class for each layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_tel2, LAYOUT_ADAPTERRECEIVETEL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_txt, LAYOUT_ADAPTERRECEIVETXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_vr, LAYOUT_ADAPTERRECEIVEVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_zm, LAYOUT_ADAPTERRECEIVEZM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_audio, LAYOUT_ADAPTERSENDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_housecard, LAYOUT_ADAPTERSENDHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_image, LAYOUT_ADAPTERSENDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_location, LAYOUT_ADAPTERSENDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_sticker, LAYOUT_ADAPTERSENDSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_tel, LAYOUT_ADAPTERSENDTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_txt, LAYOUT_ADAPTERSENDTXT);
    // For example, the resource adapter_send_virtualhousecard is keyed here with the value 31,
    // which selects the LAYOUT_ADAPTERSENDVIRTUALHOUSECARD case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_virtualhousecard, LAYOUT_ADAPTERSENDVIRTUALHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_vr, LAYOUT_ADAPTERSENDVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tip, LAYOUT_ADAPTERTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tipwithtext, LAYOUT_ADAPTERTIPWITHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_unknow_attachment, LAYOUT_ADAPTERUNKNOWATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimchatlist, LAYOUT_FRAGMENTNIMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimcontact, LAYOUT_FRAGMENTNIMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimconversation, LAYOUT_FRAGMENTNIMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimconversationhistory, LAYOUT_FRAGMENTNIMCONVERSATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nim_message_activity_text_layout, LAYOUT_NIMMESSAGEACTIVITYTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_avatar, LAYOUT_VIEWMSGITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_date, LAYOUT_VIEWMSGITEMDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_display_name, LAYOUT_VIEWMSGITEMDISPLAYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_house, LAYOUT_VIEWMSGITEMHOUSE);
    // This is the last of the 45 puts, and it fills the table exactly to the capacity given at
    // construction.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_send_oper, LAYOUT_VIEWMSGITEMSENDOPER);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: R.layout.adapter_send_txt
   * looks up to 30. The LAYOUT_ADAPTERSENDTXT case then checks that the tag is exactly
   * "layout/adapter_send_txt_0" and returns a new AdapterSendTxtBindingImpl over component and
   * view. A resource id absent from the table looks up to 0 and yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an unknown resource id, and no LAYOUT_ constant uses 0, so 0 safely means
    // a miss.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table. Views from other
      // layouts therefore never need a tag for this method to return null.
      final Object tag = view.getTag();
      // A known layout with an untagged root counts as an error rather than a miss: it throws
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so nothing falls through to the next case.
      // A local number without a case would leave the switch and return null.
      switch(localizedLayoutId) {
        // The check is written as "literal".equals(tag), which accepts a tag of any type. A tag
        // that is not a String gives false and leads to the IllegalArgumentException below.
        case  LAYOUT_ADAPTERCONTACTTITLE: {
          if ("layout/adapter_contacttitle_0".equals(tag)) {
            return new AdapterContacttitleBindingImpl(component, view);
          }
          // The message includes the tag actually received, so a view inflated from the wrong
          // layout can be traced from the exception.
          throw new IllegalArgumentException("The tag for adapter_contacttitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYAUDIO: {
          if ("layout/adapter_history_audio_0".equals(tag)) {
            return new AdapterHistoryAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYHOUSECARD: {
          if ("layout/adapter_history_housecard_0".equals(tag)) {
            return new AdapterHistoryHousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_housecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYIMAGE: {
          if ("layout/adapter_history_image_0".equals(tag)) {
            return new AdapterHistoryImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYLOCATION: {
          if ("layout/adapter_history_location_0".equals(tag)) {
            return new AdapterHistoryLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYSTICKER: {
          if ("layout/adapter_history_sticker_0".equals(tag)) {
            return new AdapterHistoryStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYTXT: {
          if ("layout/adapter_history_txt_0".equals(tag)) {
            return new AdapterHistoryTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYUNKNOWN: {
          if ("layout/adapter_history_unknown_0".equals(tag)) {
            return new AdapterHistoryUnknownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_unknown is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYVR: {
          if ("layout/adapter_history_vr_0".equals(tag)) {
            return new AdapterHistoryVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_vr is invalid. Received: " + tag);
        }
        // A root tagged for fragment_nimchatlist fails here, because its tag differs from
        // "layout/adapter_nimchatlist_0" even though both names contain nimchatlist.
        case  LAYOUT_ADAPTERNIMCHATLIST: {
          if ("layout/adapter_nimchatlist_0".equals(tag)) {
            return new AdapterNimchatlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_nimchatlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNIMCONTACT: {
          if ("layout/adapter_nimcontact_0".equals(tag)) {
            return new AdapterNimcontactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_nimcontact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOTHING: {
          if ("layout/adapter_nothing_0".equals(tag)) {
            return new AdapterNothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_nothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEAUDIO: {
          if ("layout/adapter_receive_audio_0".equals(tag)) {
            return new AdapterReceiveAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEHOUSECARD: {
          if ("layout/adapter_receive_housecard_0".equals(tag)) {
            return new AdapterReceiveHousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_housecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEIMAGE: {
          if ("layout/adapter_receive_image_0".equals(tag)) {
            return new AdapterReceiveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVELOCATION: {
          if ("layout/adapter_receive_location_0".equals(tag)) {
            return new AdapterReceiveLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVESENDAPPRAISE: {
          if ("layout/adapter_receive_sendappraise_0".equals(tag)) {
            return new AdapterReceiveSendappraiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_sendappraise is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVESTICKER: {
          if ("layout/adapter_receive_sticker_0".equals(tag)) {
            return new AdapterReceiveStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVETEL: {
          if ("layout/adapter_receive_tel_0".equals(tag)) {
            return new AdapterReceiveTelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_tel is invalid. Received: " + tag);
        }
        // Matching is exact, so a view tagged "layout/adapter_receive_tel_0" that reaches this
        // case is rejected rather than treated as tel2.
        case  LAYOUT_ADAPTERRECEIVETEL2: {
          if ("layout/adapter_receive_tel2_0".equals(tag)) {
            return new AdapterReceiveTel2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_tel2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVETXT: {
          if ("layout/adapter_receive_txt_0".equals(tag)) {
            return new AdapterReceiveTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEVR: {
          if ("layout/adapter_receive_vr_0".equals(tag)) {
            return new AdapterReceiveVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_vr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEZM: {
          if ("layout/adapter_receive_zm_0".equals(tag)) {
            return new AdapterReceiveZmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_zm is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDAUDIO: {
          if ("layout/adapter_send_audio_0".equals(tag)) {
            return new AdapterSendAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDHOUSECARD: {
          if ("layout/adapter_send_housecard_0".equals(tag)) {
            return new AdapterSendHousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_housecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDIMAGE: {
          if ("layout/adapter_send_image_0".equals(tag)) {
            return new AdapterSendImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDLOCATION: {
          if ("layout/adapter_send_location_0".equals(tag)) {
            return new AdapterSendLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDSTICKER: {
          if ("layout/adapter_send_sticker_0".equals(tag)) {
            return new AdapterSendStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDTEL: {
          if ("layout/adapter_send_tel_0".equals(tag)) {
            return new AdapterSendTelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_tel is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDTXT: {
          if ("layout/adapter_send_txt_0".equals(tag)) {
            return new AdapterSendTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDVIRTUALHOUSECARD: {
          if ("layout/adapter_send_virtualhousecard_0".equals(tag)) {
            return new AdapterSendVirtualhousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_virtualhousecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDVR: {
          if ("layout/adapter_send_vr_0".equals(tag)) {
            return new AdapterSendVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_vr is invalid. Received: " + tag);
        }
        // adapter_tip and adapter_tipwithtext have distinct tags, and neither one's tag is
        // accepted by the other's case.
        case  LAYOUT_ADAPTERTIP: {
          if ("layout/adapter_tip_0".equals(tag)) {
            return new AdapterTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTIPWITHTEXT: {
          if ("layout/adapter_tipwithtext_0".equals(tag)) {
            return new AdapterTipwithtextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tipwithtext is invalid. Received: " + tag);
        }
        // The name adapter_unknow_attachment appears the same way in the resource, the tag string,
        // the message and InnerLayoutIdLookup. Renaming the layout means changing all four.
        case  LAYOUT_ADAPTERUNKNOWATTACHMENT: {
          if ("layout/adapter_unknow_attachment_0".equals(tag)) {
            return new AdapterUnknowAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_unknow_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNIMCHATLIST: {
          if ("layout/fragment_nimchatlist_0".equals(tag)) {
            return new FragmentNimchatlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimchatlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNIMCONTACT: {
          if ("layout/fragment_nimcontact_0".equals(tag)) {
            return new FragmentNimcontactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimcontact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNIMCONVERSATION: {
          if ("layout/fragment_nimconversation_0".equals(tag)) {
            return new FragmentNimconversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimconversation is invalid. Received: " + tag);
        }
        // A view tagged "layout/fragment_nimconversation_0" cannot pass this check, because equals
        // compares whole strings; the shared prefix counts for nothing.
        case  LAYOUT_FRAGMENTNIMCONVERSATIONHISTORY: {
          if ("layout/fragment_nimconversationhistory_0".equals(tag)) {
            return new FragmentNimconversationhistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimconversationhistory is invalid. Received: " + tag);
        }
        case  LAYOUT_NIMMESSAGEACTIVITYTEXTLAYOUT: {
          if ("layout/nim_message_activity_text_layout_0".equals(tag)) {
            return new NimMessageActivityTextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nim_message_activity_text_layout is invalid. Received: " + tag);
        }
        // The view_msgitem cases follow the same tag-then-construct pattern as the adapter cases.
        case  LAYOUT_VIEWMSGITEMAVATAR: {
          if ("layout/view_msgitem_avatar_0".equals(tag)) {
            return new ViewMsgitemAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMDATE: {
          if ("layout/view_msgitem_date_0".equals(tag)) {
            return new ViewMsgitemDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMDISPLAYNAME: {
          if ("layout/view_msgitem_display_name_0".equals(tag)) {
            return new ViewMsgitemDisplayNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_display_name is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMHOUSE: {
          if ("layout/view_msgitem_house_0".equals(tag)) {
            return new ViewMsgitemHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_house is invalid. Received: " + tag);
        }
        // This is the final case. A number above 45 from the table would find no case and return
        // null.
        case  LAYOUT_VIEWMSGITEMSENDOPER: {
          if ("layout/view_msgitem_send_oper_0".equals(tag)) {
            return new ViewMsgitemSendOperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_send_oper is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is missing from INTERNAL_LAYOUT_ID_LOOKUP, since every
    // matched case returns or throws.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. It takes the tag from the first root
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array is checked before any lookup, so the views[0] access below cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags on the other roots are never read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. A known layout whose first view is tagged therefore reaches
      // return null, while an untagged first view of a known layout throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse direction: maps a tag string to a layout resource id, with 0 meaning unknown. Example:
   * "layout/adapter_tip_0" returns R.layout.adapter_tip, while "layout/adapter_tip_1" or null
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup here loads that nested class and runs its static block,
    // so the HashMap is filled on the first non-null tag. A null tag returns above and never
    // triggers that load.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, which is why a missing tag is
    // tested for and turned into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric id to the name stored in InnerBrLookup. SparseArray.get returns null for absent
   * keys, so any id outside 0 to 6 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 5 gives "imMessage", 0 gives "_all" and 7 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding one mapper from
   * androidx.databinding.library.baseAdapters. The initial capacity of 1 matches that single
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means it is built only when convertBrIdToString first
   * touches it, following Java class initialization rules.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 8 holds the 7 entries below without regrowth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Keys 0 to 6 are each paired with one name. Keys must stay unique, since a repeated put
      // replaces the earlier value.
      sKeys.put(0, "_all");
      sKeys.put(1, "eventImpl");
      sKeys.put(2, "desp");
      sKeys.put(3, "nimUserInfo");
      sKeys.put(4, "adapter");
      sKeys.put(5, "imMessage");
      sKeys.put(6, "recentContact");
    }
  }

  /**
   * Each key here is exactly the string that a getDataBinder case compares against. Each value is
   * the same layout resource that INTERNAL_LAYOUT_ID_LOOKUP is keyed on.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 45 rounds up to a table of 64 buckets with a resize threshold of 48,
     * so the 45 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // The fully qualified R here is the same class as the unqualified R.layout used above,
      // because this class is in com.lanberen.nimuilibrary.
      sKeys.put("layout/adapter_contacttitle_0", com.lanberen.nimuilibrary.R.layout.adapter_contacttitle);
      sKeys.put("layout/adapter_history_audio_0", com.lanberen.nimuilibrary.R.layout.adapter_history_audio);
      sKeys.put("layout/adapter_history_housecard_0", com.lanberen.nimuilibrary.R.layout.adapter_history_housecard);
      sKeys.put("layout/adapter_history_image_0", com.lanberen.nimuilibrary.R.layout.adapter_history_image);
      sKeys.put("layout/adapter_history_location_0", com.lanberen.nimuilibrary.R.layout.adapter_history_location);
      sKeys.put("layout/adapter_history_sticker_0", com.lanberen.nimuilibrary.R.layout.adapter_history_sticker);
      sKeys.put("layout/adapter_history_txt_0", com.lanberen.nimuilibrary.R.layout.adapter_history_txt);
      sKeys.put("layout/adapter_history_unknown_0", com.lanberen.nimuilibrary.R.layout.adapter_history_unknown);
      sKeys.put("layout/adapter_history_vr_0", com.lanberen.nimuilibrary.R.layout.adapter_history_vr);
      sKeys.put("layout/adapter_nimchatlist_0", com.lanberen.nimuilibrary.R.layout.adapter_nimchatlist);
      sKeys.put("layout/adapter_nimcontact_0", com.lanberen.nimuilibrary.R.layout.adapter_nimcontact);
      sKeys.put("layout/adapter_nothing_0", com.lanberen.nimuilibrary.R.layout.adapter_nothing);
      sKeys.put("layout/adapter_receive_audio_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_audio);
      sKeys.put("layout/adapter_receive_housecard_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_housecard);
      sKeys.put("layout/adapter_receive_image_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_image);
      sKeys.put("layout/adapter_receive_location_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_location);
      sKeys.put("layout/adapter_receive_sendappraise_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_sendappraise);
      sKeys.put("layout/adapter_receive_sticker_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_sticker);
      sKeys.put("layout/adapter_receive_tel_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_tel);
      sKeys.put("layout/adapter_receive_tel2_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_tel2);
      sKeys.put("layout/adapter_receive_txt_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_txt);
      sKeys.put("layout/adapter_receive_vr_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_vr);
      sKeys.put("layout/adapter_receive_zm_0", com.lanberen.nimuilibrary.R.layout.adapter_receive_zm);
      sKeys.put("layout/adapter_send_audio_0", com.lanberen.nimuilibrary.R.layout.adapter_send_audio);
      sKeys.put("layout/adapter_send_housecard_0", com.lanberen.nimuilibrary.R.layout.adapter_send_housecard);
      sKeys.put("layout/adapter_send_image_0", com.lanberen.nimuilibrary.R.layout.adapter_send_image);
      sKeys.put("layout/adapter_send_location_0", com.lanberen.nimuilibrary.R.layout.adapter_send_location);
      sKeys.put("layout/adapter_send_sticker_0", com.lanberen.nimuilibrary.R.layout.adapter_send_sticker);
      sKeys.put("layout/adapter_send_tel_0", com.lanberen.nimuilibrary.R.layout.adapter_send_tel);
      sKeys.put("layout/adapter_send_txt_0", com.lanberen.nimuilibrary.R.layout.adapter_send_txt);
      sKeys.put("layout/adapter_send_virtualhousecard_0", com.lanberen.nimuilibrary.R.layout.adapter_send_virtualhousecard);
      sKeys.put("layout/adapter_send_vr_0", com.lanberen.nimuilibrary.R.layout.adapter_send_vr);
      sKeys.put("layout/adapter_tip_0", com.lanberen.nimuilibrary.R.layout.adapter_tip);
      sKeys.put("layout/adapter_tipwithtext_0", com.lanberen.nimuilibrary.R.layout.adapter_tipwithtext);
      sKeys.put("layout/adapter_unknow_attachment_0", com.lanberen.nimuilibrary.R.layout.adapter_unknow_attachment);
      sKeys.put("layout/fragment_nimchatlist_0", com.lanberen.nimuilibrary.R.layout.fragment_nimchatlist);
      sKeys.put("layout/fragment_nimcontact_0", com.lanberen.nimuilibrary.R.layout.fragment_nimcontact);
      sKeys.put("layout/fragment_nimconversation_0", com.lanberen.nimuilibrary.R.layout.fragment_nimconversation);
      sKeys.put("layout/fragment_nimconversationhistory_0", com.lanberen.nimuilibrary.R.layout.fragment_nimconversationhistory);
      sKeys.put("layout/nim_message_activity_text_layout_0", com.lanberen.nimuilibrary.R.layout.nim_message_activity_text_layout);
      sKeys.put("layout/view_msgitem_avatar_0", com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar);
      sKeys.put("layout/view_msgitem_date_0", com.lanberen.nimuilibrary.R.layout.view_msgitem_date);
      sKeys.put("layout/view_msgitem_display_name_0", com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name);
      sKeys.put("layout/view_msgitem_house_0", com.lanberen.nimuilibrary.R.layout.view_msgitem_house);
      // A new layout needs its tag added here as well. Otherwise getLayoutId returns 0 for a tag
      // that getDataBinder accepts.
      sKeys.put("layout/view_msgitem_send_oper_0", com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper);
    }
  }
}
