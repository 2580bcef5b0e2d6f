/*
 * Lets the user pick the city the app works with, from an alphabetical list with pinned letter
 * headers, a grid of hot cities, a search box or the device's current location. CityManager
 * supplies the cities; initPineData groups them by the first character of city_py into sections
 * and builds the flat item list, the letter index and the hot list. Location lookup runs on a
 * worker thread and reports back through the handler's messages. Every successful choice goes
 * through changeCity, which stores the city, sends a CHANGE_CITY broadcast and closes the screen.
 * When started with the extra isFirst set to 1, the screen runs as a required first pick: there is
 * no back button, and the back key offers to exit the app.
 */
package com.jalrarix.newhouse.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.DialogUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pinned.BaseSectionListAdapter;
import com.jalrarix.core.view.pinned.PinnedHeaderListView;
import com.jalrarix.core.view.pinned.SectionListItem;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.adapter.ExpandableCityAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityChangeActivity extends BaseCommonActivity {


  /**
   * Message codes sent by the location thread and by openLocation, and handled by handler on the
   * main thread.
   */
  private static final int LOAD_OK = 1;
  private static final int LOAD_ERROR = 2;
  private static final int LOAD_SHOUDIALOG = 3;
  /**
   * Set only by initiativeDestroy; onDestroy reads it to decide whether to kill the app process.
   */
  private boolean mInitiativeDestroy;
  /**
   * Read from the intent extra "isFirst" in initView. When it is 1, initData starts location
   * instead of onResume, the back button is hidden, the back key shows the exit dialog, an invalid
   * located city shows a dialog, and picking the current city still goes through changeCity.
   */
  private int isFirst = 0; // 0：非第一次；1：第一次。

  private HeadNavigateView head_view;// 头部

  private TextView currentCity, btn_relocation;// 当前城市、定位按钮
  private LinearLayout current_city_layout;// 当前城市按钮

  private PinnedHeaderListView pinnedlistView;// 招商城市列表
  private QuickAlphabeticView letterView;// 快速滚动字母控制器

  private MyGridView gridView; // 热门城市列表

  private ExpandableCityAdapter cityAdapter;

  /**
   * setCityUI points this and citys at the same array from CityManager.
   */
  private VirtualCity[] virtualCitys;// 当前城市数据集

  // *********************************************************
  private Map<String, List<VirtualCity>> mMap; // <section
  // name,数据项>
  private List<String> mSections; // 索引 section name
  private List<Integer> mPositions; // section名字位置
  /**
   * Section key to the adapter position of that section's first city. Sections A with 3 cities and
   * B with 2 give A→0 and B→3.
   */
  private HashMap<String, Integer> mIndex;// 计算简拼索引
  private CityManager mCityManager;
  private VirtualCity[] citys;// 全部数据集
  private CityAdapter mTagAdapter; // 热门城市适配
  /**
   * Name of the placeholder city that getSearchList returns when nothing matches; the item click
   * handler ignores items with this name.
   */
  public static final String NO_MATCH_CITY_HINT = "该城市待开通";

  /**
   * 顶部模拟
   */
  private View vCityTop;

  /**
   * 模拟遮罩
   */
  private View vShade;

  /**
   * The first character of city_py is matched against this class; any character that does not
   * match puts the city in the "#" section.
   */
  private final static String FORMAT = "^[A-Z,a-z]";

  private NewHouseApplication newApp;

  /**
   * City data is loaded here, before initView and initData, because setCityUI reads it through
   * getCityArray on every resume.
   */
  @Override
  protected void preparedCreate(Bundle savedInstanceState) {
    setContentView(R.layout.city);

    mCityManager = CityManager.getInstance();
    mCityManager.ensureCityDataLoaded();
    newApp = (NewHouseApplication) mApplication;

  }


  /**
   * When the exit dialog closed the screen, the process is killed from a posted task, so it runs
   * after onDestroy has returned. The flag is cleared first.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mInitiativeDestroy) {
      mInitiativeDestroy = false;
      mHandler.post(() -> android.os.Process.killProcess(android.os.Process.myPid()));

    }
  }

  /**
   * Marks this close as a full app exit, which onDestroy turns into a process kill.
   */
  private void initiativeDestroy() {
    mInitiativeDestroy = true;
    finish();
  }

  /**
   * Written by the location thread and read on the main thread when handler handles LOAD_OK.
   */
  protected String location_cityName;
  private Location curLocation;
  final Handler mHandler = new Handler();
  private MyLocation mylocation;

  /**
   * Runs the lookup on a new thread: it gets a device fix, asks the server to turn the coordinates
   * into a city name, and stores that name and dist in the city manager only if CityManager
   * accepts the name. A reply whose result is not 1, a null fix or any exception sends LOAD_ERROR.
   * If the name is not accepted, LOAD_OK is still sent, and location_cityName still holds the
   * name, so the header shows it.
   */
  public void loadLocation() {
    currentCity.setText(R.string.text_locationing);
    new Thread() {
      @Override
      public void run() {
        try {
          mylocation = new MyLocation(CityChangeActivity.this);
          curLocation = mylocation.getLocationByBaiduLocApi(10000L, true);
          CorePreferences.DEBUG("Location: " + curLocation);
          if (curLocation != null) {
            mApplication.setLocation(curLocation);
            CommonResultInfo resultCoord =
                ((NewHouseApplication) mApplication).getApi().getCoordConvertCity(
                    curLocation.getLatitude(), curLocation.getLongitude());
            if (resultCoord != null && resultCoord.getResult() == 1) {
              location_cityName = resultCoord.getData();
              if (CityManager.getInstance().isCityNameValid(location_cityName)) {
                newApp.cityManager.setLocationCity(location_cityName);
                newApp.cityManager.setDist(resultCoord.getDist());
              } else {
                // On a first-run screen an unknown city gets a dialog. This message is queued
                // before LOAD_OK, so the dialog is handled first.
                if (isFirst == 1) {
                  handler.sendEmptyMessage(LOAD_SHOUDIALOG);
                }
              }
              handler.sendEmptyMessage(LOAD_OK);
            } else {
              handler.sendEmptyMessage(LOAD_ERROR);
            }
          } else {
            handler.sendEmptyMessage(LOAD_ERROR);
          }
        } catch (Exception e) {
          e.printStackTrace();
          handler.sendEmptyMessage(LOAD_ERROR);
        }
      }
    }.start();
  }

  /**
   * Created while the activity is being built on the main thread, so its messages are handled
   * there and it can touch views that the worker thread must not.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case LOAD_OK:
          if (!DeviceUtil.isNetConnect(CityChangeActivity.this)) {
            showToast(R.string.net_error);
          }
          if (curLocation == null) {
            showToast(R.string.text_location_error_setting);
          }
          // Passes the located city and its "lat;lng" coordinates to the cached analytics session.
          if (!TextUtils.isEmpty(location_cityName)) {
            Session session =
                new Session(ACache.get(getApplicationContext()).getAsJSONObject("SessionCache"));
            if (session != null) {
              session.setCity(location_cityName);
              session.setCoordinate(curLocation.getLatitude() + ";" + curLocation.getLongitude());
              AnalyticsAgent.onSessionUpdate(mApplication, session);
            }
          }
          // The header shows the located name only when there is both a network and a fix. The
          // click listener is then replaced with one that skips the check on the "locating" and
          // "failure" texts.
          if (DeviceUtil.isNetConnect(CityChangeActivity.this) && curLocation != null) {
            currentCity.setText(location_cityName);
            current_city_layout.setOnClickListener((v) -> {
              String t =
                  mCityManager.getFullnameByName(currentCity.getText().toString());
              if (!TextUtils.isEmpty(t)) {
                changeCity(t, String.valueOf(v.hashCode()));
              } else {
                // 选择默认城市
                showChangeCityDialog();
              }
            });
            btn_relocation.setText(R.string.text_changecity_locateAgain);
          }
          break;
        // Clears dist and shows the failure text, which the click listener set in initView treats
        // as "do nothing".
        case LOAD_ERROR:
          newApp.cityManager.setDist("");
          currentCity.setText(R.string.text_changecity_location_failure);
          btn_relocation.setText(R.string.text_changecity_reloaction);
          break;
        case LOAD_SHOUDIALOG:
          showInvadCityDialog();
          break;

        default:
          break;
      }
      super.handleMessage(msg);
    }

  };

  /**
   * Informs the user that the located city is not supported; both dialog callbacks are empty.
   */
  private void showInvadCityDialog() {
    // dialog
    CustomDialogUtil.showCustomerDialog(this, getResources().getString(
        R.string.text_exit_publish_dialog_title), getResources().getString(
        R.string.text_location_invad_city_msg2), getResources().getString(
        R.string.dialog_button_ok), null, new ConfirmDialogListener() {
      @Override
      public void onPositive(DialogInterface dialog) {
      }

      @Override
      public void onNegative(DialogInterface dialog) {
      }
    });

  }

  /**
   * Filters sectionS with three tests per city, in order: the name contains the query, city_key
   * starts with it, or city_py starts with it. Because of continue, a city is added at most once.
   * Results carry an empty section header. An empty query returns the sectionS list object itself.
   * No match, or an empty query while sectionS is null, gives a one-item list holding the
   * NO_MATCH_CITY_HINT placeholder.
   */
  private List<SectionListItem> getSearchList(String match) {
    List<SectionListItem> sList = new ArrayList<SectionListItem>();
    if (!StringUtils.isEmpty(match)) {
      if (sectionS != null && sectionS.size() > 0) {

        for (int i = 0; i < sectionS.size(); i++) {
          VirtualCity vCity = (VirtualCity) sectionS.get(i).getItem();
          // 按照名称查询
          if (!StringUtils.isEmpty(vCity.getCity_name())
              && vCity.getCity_name().indexOf(match) != -1) {
            SectionListItem item = new SectionListItem(vCity, "");
            sList.add(item);
            continue;
          }
          // 按照城市代码查询
          if (!StringUtils.isEmpty(vCity.getCity_key())
              && vCity.getCity_key().indexOf(match) == 0) {
            SectionListItem item = new SectionListItem(vCity, "");
            // A city whose key equals "fjzz" is left out when it matches by key, and continue then
            // skips the city_py test; it can still be found by name.
            if (!vCity.getCity_key().equals("fjzz")) {
              sList.add(item);
            }
            continue;
          }

          // 按照首字母查询
          if (!StringUtils.isEmpty(vCity.getCity_py()) && vCity.getCity_py().indexOf(match) == 0) {
            SectionListItem item = new SectionListItem(vCity, "");
            sList.add(item);
            continue;
          }

        }
      }
    } else {
      // 显示全部城市
      if (sectionS != null) {
        sList = sectionS;
        return sList;
      }
    }

    if (sList.isEmpty()) {
      // 展示无查询结果
      VirtualCity v_city = new VirtualCity();
      v_city.setCity_name(NO_MATCH_CITY_HINT);
      sList.add(new SectionListItem(v_city, ""));
    }

    return sList;
  }

  /**
   * Callers pass either a city_py value or a result of getFullnameByName. The analytics session
   * gets the short name only when getNameByFullname returns one. Then the city is stored, the
   * full-screen ad flag is set, and the CHANGE_CITY broadcast is sent before the screen finishes.
   */
  private void changeCity(String city, String vCode) {
    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(mCityManager.getNameByFullname(city))) {
      Session session =
          new Session(ACache.get(getApplicationContext()).getAsJSONObject("SessionCache"));
      if (session != null) {
        session.setCity(mCityManager.getNameByFullname(city));
        AnalyticsAgent.onSessionUpdate(mApplication, session);
      }
    }
    ((NewHouseApplication) mApplication).cityManager.setCity(city);
    NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
    sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
    finish();
  }

  /**
   * Uses this class's name as the vCode argument.
   */
  private void changeCity(String city) {
    changeCity(city, CityChangeActivity.class.getName());
  }

  /**
   * Rebuilds mSections, mMap, mPositions, mIndex, sectionS and the hot-city grid from virtualCitys
   * and citys. Every non-null city needs a non-empty city_py, because substring(0, 1) throws on an
   * empty or null one. New collections are created on each call, so calling it again on resume
   * leaves no duplicates.
   */
  private void initPineData() {
    mSections = new ArrayList<String>();
    mMap = new HashMap<String, List<VirtualCity>>();
    mPositions = new ArrayList<Integer>();
    mIndex = new HashMap<String, Integer>();
    for (int i = 0; i < virtualCitys.length; ++i) {// 按头字母分组
      VirtualCity v_item = virtualCitys[i];
      if (v_item != null) {
        String header = v_item.getCity_py();
        String firstName = header.substring(0, 1);
        if (firstName.matches(FORMAT)) {
          if (mSections.contains(firstName)) {
            mMap.get(firstName).add(v_item);
          } else {
            mSections.add(firstName);
            List<VirtualCity> list = new ArrayList<VirtualCity>();
            list.add(v_item);
            mMap.put(firstName, list);
          }
        } else {
          if (mSections.contains("#")) {
            mMap.get("#").add(v_item);
          } else {
            mSections.add("#");
            List<VirtualCity> list = new ArrayList<VirtualCity>();
            list.add(v_item);
            mMap.put("#", list);
          }
        }

      }

    }
    // Natural string order puts "#" (code 35) before "A" (65), and upper-case letters before
    // lower-case ones.
    Collections.sort(mSections);

    // 热门城市
    List<VirtualCity> local_list = new ArrayList<VirtualCity>();
    VirtualCity[] allCity = citys;
    // The adapter holds local_list by reference, so filling and sorting it afterwards, followed by
    // notifyDataSetChanged, is enough to show the hot cities.
    mTagAdapter = new CityAdapter(this, local_list);
    gridView.setAdapter(mTagAdapter);

    for (int i = 0; i < allCity.length; i++) {
      VirtualCity item = allCity[i];
      if (item != null && !TextUtils.isEmpty(item.getCity_name())) {
        String cityName = item.getCity_py();
        // Hotness is looked up by city_py, although the local variable is named cityName.
        if (mCityManager.isCityHot(cityName)) {
          local_list.add(item);
        }
      }
    }
    Comparator<VirtualCity> cp = new Comparator<VirtualCity>() {

      @Override
      public int compare(VirtualCity lhs, VirtualCity rhs) {
        // Sorts hot cities in ascending order by getCity_HotSort parsed as an int; a value that is
        // not a number throws NumberFormatException.
        int c1 = Integer.valueOf(lhs.getCity_HotSort());
        int c2 = Integer.valueOf(rhs.getCity_HotSort());
        return (int) ((c1 > c2 ? 1 : (c1 == c2 ? 0 : -1)));
      }
    };
    Collections.sort(local_list, cp);
    mTagAdapter.notifyDataSetChanged();
    // Removing before adding keeps exactly one copy of the header when this runs again on each
    // resume.
    pinnedlistView.removeHeaderView(vCityTop);
    pinnedlistView.addHeaderView(vCityTop);

    int position = 0;
    for (int i = 0; i < mSections.size(); i++) {
      mIndex.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
      mPositions.add(position);// 存入list中，首字母在listview中位置

      // A running sum of section sizes. Sizes 3, 2 and 4 give start positions 0, 3 and 5.
      position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置
    }

    // 将数据集组合成adapter需要的数据集
    sectionS = new ArrayList<SectionListItem>();
    for (int i = 0; i < mSections.size(); i++) {
      String head = mSections.get(i);

      // Scans every map entry for each section so that sectionS follows the sorted section order,
      // with cities kept in array order inside each section.
      Iterator<Map.Entry<String, List<VirtualCity>>> iter = mMap.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = iter.next();
        if (entry.getKey().equals(head)) {
          List<VirtualCity> head_letters = (List<VirtualCity>) entry.getValue();
          for (int j = 0; j < head_letters.size(); j++) {
            SectionListItem item = new SectionListItem(head_letters.get(j), head);
            sectionS.add(item);
          }
        }
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The bar's height is known only after layout, so it is passed on whenever focus changes.
    letterView.setHight(letterView.getHeight());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The list is rebuilt on every resume. Location starts here only for a normal screen; a
    // first-run screen starts it once in initData.
    setCityUI();

    if (isFirst != 1) {
      openLocation();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {// 手机键盘按键监听
    // A repeat count of 0 limits this to the first press, not the auto-repeat of a held key.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按下返回键时
      if (isFirst == 1) {
        exitDialog(CityChangeActivity.this, R.string.app_title);
      } else {
        finish();
      }
    }
    return false;
  }

  @Override
  protected void initView() {
    // The extra is read before anything that checks isFirst, including initData.
    if (getIntent().getExtras() != null)
      isFirst = getIntent().getExtras().getInt("isFirst", 0);

    head_view = (HeadNavigateView) findViewById(R.id.head_view);
    head_view.setTvTitleText(R.string.text_city_change);
    // The back button's listener is attached after a delay. On a first-run screen a tap re-applies
    // the stored city through changeCity before finishing.
    head_view.postDelayed(new Runnable() {

      @Override
      public void run() {
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            if (isFirst == 1) {
              changeCity(((NewHouseApplication) mApplication).cityManager.getCity(),
                  String.valueOf(v.hashCode()));
            }
            finish();
          }
        });
      }
    }, 800);

    LayoutInflater lif =
        (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The header holds the current-city row and the relocate button; it is added to the list below
    // and later removed and re-added by initPineData and the watcher.
    vCityTop =
        lif.inflate(R.layout.city_top, pinnedlistView, false);
    currentCity =
        (TextView) vCityTop.findViewById(R.id.current_city);
    current_city_layout = (LinearLayout) vCityTop.findViewById(R.id.current_city_layout);
    current_city_layout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Taps are ignored while the header shows the "locating" or "failure" text. A name with no
        // full name in CityManager opens the no-city dialog.
        if (!currentCity.getText().equals(getResources().getString(R.string.text_locationing))
            && !currentCity.getText().equals(
                getResources().getString(R.string.text_changecity_location_failure))) {
          String t = mCityManager.getFullnameByName(currentCity.getText().toString());
          if (!TextUtils.isEmpty(t)) {
            changeCity(t, String.valueOf(v.hashCode()));
          } else {
            // 选择默认城市
            showChangeCityDialog();
          }
        }
      }
    });

    btn_relocation = (TextView) vCityTop.findViewById(R.id.btn_relocation);
    btn_relocation.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        openLocation();
      }
    });

    pinnedlistView =
        (PinnedHeaderListView) findViewById(R.id.pinned_listview);
    pinnedlistView.addHeaderView(vCityTop);

    letterView =
        (QuickAlphabeticView) findViewById(R.id.fast_scroll);
    letterView.setListView(pinnedlistView);
    letterView.setVisibility(View.VISIBLE);

    // The shade is visible while the search box has focus. A tap on it clears that focus, which
    // hides the shade through the focus listener below, and hides the keyboard.
    vShade = findViewById(R.id.shade);
    vShade.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // 获取焦点，输入框清除
        findViewById(R.id.searchContent).clearFocus();
        if (!isFinishing()) {
          InputUtils.hideSoftKeyboard(CityChangeActivity.this, v);
        }
      }
    });

    EditText vSearch =
        (EditText) findViewById(R.id.searchContent);
    // Each edit rebuilds the list through watcher and getSearchList.
    vSearch.addTextChangedListener(watcher);
    vSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          vShade.setVisibility(View.VISIBLE);
        } else {
          vShade.setVisibility(View.GONE);
        }
      }
    });

    gridView =
        (MyGridView) findViewById(R.id.gridview_tag);
  }

  /**
   * Flat list of every city with its section key, built by initPineData and used as the whole list
   * when the search query is empty.
   */
  private List<SectionListItem> sectionS;

  /**
   * Empties the adapter, then refills it only when CityManager has at least one city; with none,
   * the list stays empty. The alphabet bar gets the sorted section keys and mIndex, so a letter
   * tap can jump to its section's first city.
   */
  private void setCityUI() {
    cityAdapter.clear();
    cityAdapter.notifyDataSetChanged();
    citys = mCityManager.getCityArray();
    if (citys != null && citys.length > 0) {
      virtualCitys = citys;
      initPineData();
      letterView.setmLetter(mSections.toArray(new String[mSections.size()]));
      letterView.init(getWindow().getDecorView());
      letterView.setAlphaIndexer(mIndex);
      cityAdapter.addAll(sectionS);
      cityAdapter.notifyDataSetChanged();
      cityAdapter
          .setOnItemClickListener(new BaseSectionListAdapter.SectionListItemClickListener() {
            @Override
            public void onHeaderItemClick(View view, int startposition, int endposition) {

            }

            @Override
            public void onSubItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The list's header rows come before adapter rows, so their count is subtracted. A
              // tap on the header gives a negative index, which is ignored.
              int pos = position - pinnedlistView.getHeaderViewsCount();
              if (pos < 0) {
                return;
              }
              // While a search query is shown the header is removed, so the header count is 0 and
              // pos equals position.
              VirtualCity v_city = (VirtualCity) ((SectionListItem) cityAdapter.getItem(pos)).getItem();
              // The no-match placeholder has no city_py and must not change the city.
              if (v_city != null && !NO_MATCH_CITY_HINT.equals(v_city.getCity_name())) {
                String v_city_py = v_city.getCity_py();
                String v_city_name = v_city.getCity_name();
                if (!TextUtils.isEmpty(v_city_py)) {
                  // A first-run screen always applies the pick. Otherwise, picking the city that
                  // is already current just closes the screen.
                  if (isFirst == 1) {
                    changeCity(v_city_py, String.valueOf(view.hashCode()));
                  } else {
                    if (!v_city_name.equals(mApplication.getCityName())) {
                      changeCity(v_city_py);
                    } else {
                      finish();
                    }
                  }
                }

              }
            }


          });

    }

  }

  /**
   * Needs the views found in initView. The adapter is created here because setCityUI, run in
   * onResume, fills it.
   */
  @Override
  protected void initData() {
    cityAdapter = new ExpandableCityAdapter(this);
    pinnedlistView.setAdapter(cityAdapter);
    if (isFirst == 1) {
      openLocation();
      // 去除左上角回退按钮显示
      head_view.getBtn_left().setVisibility(View.GONE);
    }


  }

  /**
   * If location services are off, the user is asked first. Yes opens the system location settings
   * and starts the lookup at once without waiting for a result; if no settings screen exists, the
   * lookup still runs. No sends LOAD_ERROR, so the header shows the failure state.
   */
  private void openLocation() {
    if (!DeviceUtil.isOpenLoaction(CityChangeActivity.this)) {
      DialogUtil.showConfrimDialog(CityChangeActivity.this, R.string.text_location_title,
          R.string.text_location_prompt, R.string.text_location_yes, R.string.text_location_no,
          new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
              try {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
              } catch (ActivityNotFoundException ex) {
                // no location settings screen; go on with the lookup
              }
              loadLocation();
            }

            @Override
            public void onNegative(DialogInterface dialog) {
              handler.sendEmptyMessage(LOAD_ERROR);
            }
          });
    } else {
      loadLocation();
    }

  }

  /**
   * Offers to switch only when the name is valid and differs from the short name of the stored
   * city; confirming applies the full name through changeCity.
   */
  private void ensureChange(String current_City) {
    if (mCityManager.isCityNameValid(current_City)
        && !current_City.equals(mCityManager
            .getNameByFullname(((NewHouseApplication) mApplication).cityManager.getCity()))) {
      // dialog
      if (!isFinishing()) {
        DialogUtil.showConfrimDialog(this,
            getResources().getString(R.string.text_map_location_city_msg, current_City),
            getResources().getString(R.string.dialog_button_ok), new ConfirmDialogListener() {
              @Override
              public void onPositive(DialogInterface dialog) {
                changeCity(mCityManager.getFullnameByName(current_City));
              }

              @Override
              public void onNegative(DialogInterface dialog) {

              }
            });
      }
    }
  }

  /**
   * Shown when a header city has no full name in CityManager; both callbacks are empty.
   */
  private void showChangeCityDialog() {
    // dialog
    CustomDialogUtil.showCustomerDialog(this, getResources().getString(
        R.string.text_exit_publish_dialog_title), getResources().getString(
        R.string.text_city_none), getResources().getString(R.string.dialog_button_ok), null,
        new ConfirmDialogListener() {
          @Override
          public void onPositive(DialogInterface dialog) {
          }

          @Override
          public void onNegative(DialogInterface dialog) {
          }
        });

  }

  /**
   * Exit confirmation for a first-run screen. Confirming finishes MainActivity if it is alive,
   * calls the application's onTerminate, then closes this screen through initiativeDestroy so that
   * onDestroy kills the process.
   */
  private void exitDialog(Context context, int appid) {
    CustomDialogUtil.showCustomerDialog(context, appid, R.string.confirm_exit_info,
        R.string.dialog_button_exit, R.string.dialog_button_cancel, new ConfirmDialogListener() {
          @Override
          public void onPositive(DialogInterface dialog) {
            // exit app
            if (MainActivity.instance != null && !MainActivity.instance.isDestroyed()) {
              MainActivity.instance.finish();
            }

            CityChangeActivity.this.getApplication().onTerminate();
            initiativeDestroy();
          }

          @Override
          public void onNegative(DialogInterface dialog) {

          }
        });
  }

  /**
   * On every edit the shade is hidden. A non-empty query hides the header and alphabet bar, since
   * letter positions no longer match filtered results. An empty query restores both, removing the
   * header first to avoid adding it twice. The list is then refilled from getSearchList with the
   * trimmed text.
   */
  TextWatcher watcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      if (s != null) {
        vShade.setVisibility(View.GONE);
        if (s.length() > 0) {
          pinnedlistView.removeHeaderView(vCityTop);
          letterView.setVisibility(View.GONE);
        } else {
          pinnedlistView.removeHeaderView(vCityTop);
          pinnedlistView.addHeaderView(vCityTop);
          letterView.setVisibility(View.VISIBLE);
        }
        cityAdapter.clear();
        cityAdapter.addAll(getSearchList(s.toString().trim()));
        cityAdapter.notifyDataSetChanged();
      }

    }
  };

  /**
   * Adapter for the hot-city grid; each cell is a CheckBox showing one city, and a tap applies the
   * same choice rules as the main list.
   */
  class CityAdapter extends BaseAdapter {

    private class ViewHolder {
      private CheckBox houseTagCheckBox;
    }

    private static final boolean DEBUG = true;
    private static final String TAG = "HouseTagAdapter";
    private Context context;

    private LayoutInflater inflater;

    private List<VirtualCity> data;

    public CityAdapter(Context _context, List<VirtualCity> _data) {
      this.data = _data;
      this.context = _context;
      inflater = LayoutInflater.from(context);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
      // Null observers are not passed on to the base class.
      if (observer != null) {
        super.unregisterDataSetObserver(observer);
      }
    }

    @Override
    public int getCount() {
      if (DEBUG)
        Log.v(TAG, "getCount()");
      // A null list counts as empty.
      return data == null ? 0 : data.size();
    }

    @Override
    public VirtualCity getItem(int pos) {
      if (DEBUG)
        Log.v(TAG, "getItem()");
      return data == null ? null : data.get(pos);
    }

    @Override
    public long getItemId(int id) {
      if (DEBUG)
        Log.v(TAG, "getItemId()");
      return id;
    }

    /**
     * Recycled cells reuse the CheckBox stored in their tag; the inflated layout's root is itself
     * the CheckBox. Listeners are set again on every bind, so the click handler uses the current
     * pos and not that of the cell's earlier use.
     */
    @Override
    public View getView(final int pos, View view, ViewGroup group) {
      if (DEBUG)
        Log.v(TAG, "getView()");
      ViewHolder holder = null;
      if (view == null) {
        view = inflater.inflate(R.layout.item_house_cityname, null);
        holder = new ViewHolder();
        holder.houseTagCheckBox = (CheckBox) view;
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }

      VirtualCity houseTagInfo = (VirtualCity) getItem(pos);
      holder.houseTagCheckBox.setText(houseTagInfo.getCity_name());
      holder.houseTagCheckBox
          .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean check) {
              if (DEBUG)
                Log.v(TAG, "onCheckedChanged() :" + check);
            }
          });

      holder.houseTagCheckBox.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Same rules as the main list click: a first-run screen always applies the city,
          // otherwise picking the current city just finishes. Cities with an empty city_py are
          // ignored.
          VirtualCity v_city = data.get(pos);
          if (v_city != null) {
            String v_city_py = v_city.getCity_py();
            String v_city_name = v_city.getCity_name();
            if (!TextUtils.isEmpty(v_city_py)) {
              if (isFirst == 1) {
                changeCity(v_city_py, String.valueOf(v.hashCode()));
              } else {
                if (!v_city_name.equals(mApplication.getCityName())) {
                  changeCity(v_city_py);
                } else {
                  finish();
                }
              }
            }
          }
        }
      });
      return view;
    }
  }


}
