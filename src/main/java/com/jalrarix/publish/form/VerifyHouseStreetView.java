/*
 * Provides a publish-form item for choosing an ownership district and then one of its streets from
 * a full-screen popup with two lists. init copies the districts from the sell config, builds the
 * popup and its two adapters and, unless in VIEW mode, lets a click on the item toggle the popup.
 * Clicking a district marks it selected, clears street flags in the other districts and loads its
 * streets. Clicking a street records the names and ids, shows district plus street and closes the
 * popup. The HouseDistrict objects carry the selection flags the adapters display, and directPos
 * ties the street list to its district.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.model.HouseDistrict;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.publish.PublishHouseDistrictAdapter;
import com.jalrarix.publish.PublishHouseStreetAdapter;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyHouseStreetView extends PublishItemBaseView implements View.OnClickListener, PublishHouseDistrictAdapter.OnItemClickDistrice, PublishHouseStreetAdapter.OnItemClickStreet {
    private PopupWindow housePop;
    private PublishHouseDistrictAdapter districtAdapter;
    private PublishHouseStreetAdapter streetAdapter;
    private RecyclerView house_list_area, house_list_street;
    private List<HouseDistrict> houseDistrictList;
    private View space_view;
    private TextView pop_direct_tv;
    private TextView pop_street_tv;
    private View direct_line;
    private View street_line;
    private TextView street_tv;
    /**
     * The names are shown in street_tv, and the ids are written by getValues only when both are
     * non-empty.
     */
    private String area;
    private String street;
    private String areaId;
    private String streetId;


    /**
     * Index of the district whose streets the street list shows; onItemClickStr reads streets from
     * this index, and it starts at the first district.
     */
    private int directPos = 0;

    public VerifyHouseStreetView(Context context) {
        super(context);
    }

    public VerifyHouseStreetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyHouseStreetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Each click toggles the popup; space_view is shown with it and hidden when it closes.
        if (housePop != null) {
            if (!housePop.isShowing()) {
                space_view.setVisibility(VISIBLE);
                // The popup is anchored to the parent view at the bottom and is match-parent in
                // both directions.
                housePop.showAtLocation((View) getParent(), Gravity.BOTTOM, 0, 0);
            } else {
                space_view.setVisibility(GONE);
                housePop.dismiss();
            }
        }
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_item_verify_area, this);

        street_tv = findViewById(R.id.street_tv);

        houseDistrictList = new ArrayList<>();
        // The list is new, but the HouseDistrict objects added to it are the config's own, so
        // selection flags set here remain on those objects.
        if (mPublishConfig.getSell_config().containsKey("ownership_street")) {
            ArrayList<HouseDistrict> houseDistricts = (ArrayList<HouseDistrict>) mPublishConfig.getSell_config().get("ownership_street");
            if (houseDistricts != null && !houseDistricts.isEmpty()) {
                for (int i = 0; i < houseDistricts.size(); i++) {
                    houseDistrictList.add(houseDistricts.get(i));
                }
            }
        }


        final View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_view_publish_verify_area, null);
        house_list_area = view.findViewById(R.id.house_list_area);
        house_list_street = view.findViewById(R.id.house_list_street);
        space_view = view.findViewById(R.id.space_layout);
        pop_direct_tv = view.findViewById(R.id.pop_direct_tv);
        pop_street_tv = view.findViewById(R.id.pop_street_tv);
        direct_line = view.findViewById(R.id.direct_line);
        street_line = view.findViewById(R.id.street_line);

        // The popup opens on the district tab: the district label is selected, its underline is
        // shown and the street underline is hidden.
        pop_direct_tv.setSelected(true);
        direct_line.setVisibility(VISIBLE);
        street_line.setVisibility(GONE);
        // Tapping the space area closes the popup, like a second click on the item.
        space_view.setOnClickListener((v) -> {
            if (null != housePop && housePop.isShowing()) {
                space_view.setVisibility(GONE);
                housePop.dismiss();
            }

        });

        // The adapters are created only when there is at least one district; with none,
        // districtAdapter and streetAdapter stay null.
        if (houseDistrictList != null && houseDistrictList.size() > 0) {
            house_list_area.setLayoutManager(new CatchLinearLayoutManager(getContext()));
            districtAdapter = new PublishHouseDistrictAdapter(getContext(), houseDistrictList, this);
            house_list_area.setAdapter(districtAdapter);

            house_list_street.setLayoutManager(new CatchLinearLayoutManager(getContext()));
            // The street adapter starts with no data; streets are loaded when a district is picked
            // or a stored value is restored.
            streetAdapter = new PublishHouseStreetAdapter(getContext(), this);
            house_list_street.setAdapter(streetAdapter);

        }
        initPopWindow(view);


        if (mPublishAction != PublishActions.VIEW) {
            this.setOnClickListener(this);
        }
    }

    private void initPopWindow(View view) {

        // The last argument makes the window focusable; together with the background and
        // outside-touch settings below, this lets a touch outside the window dismiss it.
        housePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹出窗体的背景
        housePop.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体可点击
        housePop.setFocusable(true);
        housePop.setTouchable(true);
        //点击窗体外部消失
        housePop.setOutsideTouchable(true);
        //设置弹出窗体的动画效果
        housePop.setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public boolean checkForPublish() {
        // Always passes, so this item never blocks publishing.
        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> values) {
        if (values == null)
            values = new HashMap<>();
        // The two ids are written together or not at all, so a district with no street adds
        // nothing.
        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(streetId)) {
            values.put("owner_district", areaId);
            values.put("owner_street", streetId);
        }
        return values;
    }

    @Override
    public void setValues(Map<String, String> map) {
        // An empty map resets the names, ids, label and every selection flag. A map holding both
        // keys restores the stored choice, and a map with only one of them changes nothing.
        if (map.isEmpty()) {
            area = "";
            street = "";
            areaId = "";
            streetId = "";
            street_tv.setText("");
            setEmptyDataList();
        }
        if (map.containsKey("owner_district") && map.containsKey("owner_street")) {
            areaId = map.get("owner_district");
            streetId = map.get("owner_street");
            setChangeDataList();
        }
    }

    private void setEmptyDataList() {
        // Clears every district and street flag, rebinds the district list and empties the street
        // list, so the popup opens fresh on the district tab.
        if (houseDistrictList != null) {
            for (int i = 0; i < houseDistrictList.size(); i++) {
                houseDistrictList.get(i).setSelect(false);
                for (int j = 0; j < houseDistrictList.get(i).getStreet().size(); j++) {
                    houseDistrictList.get(i).getStreet().get(j).setSelect(false);
                }
            }
            if (districtAdapter != null) {
                districtAdapter.setDataList(houseDistrictList);
                districtAdapter.notifyDataSetChanged();
                streetAdapter.clean();
            }
        }

        if (pop_direct_tv != null && pop_street_tv != null) {
            pop_street_tv.setSelected(false);
            pop_direct_tv.setSelected(true);
            direct_line.setVisibility(VISIBLE);
            street_line.setVisibility(GONE);
        }
    }

    private void setChangeDataList() {

        // Switches to the street tab first; the else branch below switches back when area is
        // empty.
        if (pop_direct_tv != null && pop_street_tv != null) {
            pop_street_tv.setSelected(true);
            pop_direct_tv.setSelected(false);
            direct_line.setVisibility(GONE);
            street_line.setVisibility(VISIBLE);
        }

        if (houseDistrictList != null) {
            // A single pass marks the district whose id equals areaId and records its index and
            // name, and it marks any street in any district whose id equals streetId. For example,
            // areaId "3" matching the second district sets directPos to 1.
            for (int i = 0; i < houseDistrictList.size(); i++) {
                if (houseDistrictList.get(i).getId().equals(areaId)) {
                    houseDistrictList.get(i).setSelect(true);
                    directPos = i;
                    area = houseDistrictList.get(i).getName();
                } else {
                    houseDistrictList.get(i).setSelect(false);
                }
                for (int j = 0; j < houseDistrictList.get(i).getStreet().size(); j++) {
                    if (houseDistrictList.get(i).getStreet().get(j).getId().equals(streetId)) {
                        houseDistrictList.get(i).getStreet().get(j).setSelect(true);
                        street = houseDistrictList.get(i).getStreet().get(j).getName();
                    } else {
                        houseDistrictList.get(i).getStreet().get(j).setSelect(false);
                    }
                }
            }
            // When area holds a name, the label shows area and street joined with no separator,
            // and the street list is loaded from the district at directPos.
            if (!TextUtils.isEmpty(area)) {
                StringBuffer name = new StringBuffer(area).append(street);
                street_tv.setText(name);


                districtAdapter.setDataList(houseDistrictList);
                districtAdapter.notifyDataSetChanged();
                streetAdapter.setDataList(houseDistrictList.get(directPos).getStreet());
                streetAdapter.notifyDataSetChanged();
            } else {
                // Otherwise the district list is rebound, the street list is emptied and the tabs
                // return to districts.
                if (districtAdapter != null) {
                    districtAdapter.setDataList(houseDistrictList);
                    districtAdapter.notifyDataSetChanged();
                    streetAdapter.clean();
                    streetAdapter.notifyDataSetChanged();
                }

                if (pop_direct_tv != null && pop_street_tv != null) {
                    pop_street_tv.setSelected(false);
                    pop_direct_tv.setSelected(true);
                    direct_line.setVisibility(VISIBLE);
                    street_line.setVisibility(GONE);
                }
            }


        }
    }


    @Override
    public void onItemClickDis(int pos) {
        // directPos is stored before the checks, so a later street click reads from this district.
        directPos = pos;
        if (houseDistrictList != null && houseDistrictList.get(pos) != null) {
            // Only the chosen district is marked. Every other district is unmarked and its streets
            // cleared, while the chosen district's streets keep their flags.
            for (int i = 0; i < houseDistrictList.size(); i++) {
                if (pos == i) {
                    houseDistrictList.get(i).setSelect(true);
                } else {
                    houseDistrictList.get(i).setSelect(false);
                    for (int j = 0; j < houseDistrictList.get(i).getStreet().size(); j++) {
                        houseDistrictList.get(i).getStreet().get(j).setSelect(false);
                    }
                }

            }
            districtAdapter.setDataList(houseDistrictList);
            districtAdapter.notifyDataSetChanged();

            // Once a district is picked, the popup switches to the street tab and shows that
            // district's streets.
            if (pop_direct_tv != null && pop_street_tv != null) {
                pop_direct_tv.setSelected(false);
                pop_street_tv.setSelected(true);
                direct_line.setVisibility(GONE);
                street_line.setVisibility(VISIBLE);
            }

            streetAdapter.setDataList(houseDistrictList.get(pos).getStreet());
            streetAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onItemClickStr(int pos) {
        // The street is looked up in the district at directPos, so pos indexes that district's
        // street list.
        if (houseDistrictList != null && houseDistrictList.get(directPos) != null) {
            if (houseDistrictList.get(directPos).getStreet() != null && houseDistrictList.get(directPos).getStreet().get(pos) != null) {
                area = houseDistrictList.get(directPos).getName();
                street = houseDistrictList.get(directPos).getStreet().get(pos).getName();
                // The ids become strings by concatenating them with an empty string, matching the
                // string map values used by getValues and setValues.
                areaId = "" + houseDistrictList.get(directPos).getId();
                streetId = "" + houseDistrictList.get(directPos).getStreet().get(pos).getId();

                StringBuffer name = new StringBuffer(area).append(street);
                street_tv.setText(name);
                // Only the chosen street in this district is marked; streets of other districts
                // are not touched here.
                for (int i = 0; i < houseDistrictList.get(directPos).getStreet().size(); i++) {
                    if (pos == i) {
                        houseDistrictList.get(directPos).getStreet().get(i).setSelect(true);
                    } else {
                        houseDistrictList.get(directPos).getStreet().get(i).setSelect(false);
                    }

                }
                streetAdapter.setDataList(houseDistrictList.get(directPos).getStreet());
                streetAdapter.notifyDataSetChanged();
            }
        }
        // The popup closes after any street click, even one that passed none of the checks above.
        if (null != housePop && housePop.isShowing()) {
            space_view.setVisibility(GONE);
            housePop.dismiss();
        }
    }
}
