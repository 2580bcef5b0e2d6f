/*
 * Shows a paged grid of community menu entries built from three sources: the server menu list, the
 * user's favourite forums and a fixed all-forums entry. setData and setFavList can arrive in
 * either order. Each stores its own list and rebuilds allList from whatever the other has stored,
 * so the order is always menus, then favourites, then the all-forums entry. setUpMenu cuts allList
 * into pages of eight for CommunityMenuAdapter and sizes the pager to one or two rows using the
 * measured height of a home_menu_item. dispatchTouchEvent passes every event to the children and
 * changes only the value it reports for move events.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.community.adapter.CommunityMenuAdapter;
import com.jalrarix.newhouse.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityMenu;

import java.util.ArrayList;
import java.util.List;

public class CommunityMenuView extends FrameLayout {


    private float currentY;
    private float currentX;
    private CommunityMenuAdapter menuAdapter;
    private CirclePageIndicator menuIndicator;
    private ViewPagerCustomDuration menuPager;

    private List<CommunityMenu> menuList;
    private List<CommunityForum> favForumList;
    private List<CommunityMenu> allList;
    /**
     * Height of one measured menu item, used as the row height; it stays zero until initChildView
     * measures it.
     */
    private int oneLineHeight = 0;

    public CommunityMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public CommunityMenuView(Context context) {
        this(context, null);
    }

    public CommunityMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.community_menu, this);
        initChildView(view);

    }

    private void initChildView(View view) {
        menuPager = (ViewPagerCustomDuration) view.findViewById(R.id.pager);
        menuIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        menuAdapter = new CommunityMenuAdapter(getContext());
        menuAdapter.clear();
        menuPager.setAdapter(menuAdapter);
        menuPager.setCurrentItem(0);
        menuAdapter.notifyDataSetChanged();

        menuIndicator.setViewPager(menuPager);
        View menuItem = LayoutInflater.from(getContext()).inflate(R.layout.home_menu_item, null);
        ViewUtils.measureView(menuItem);
        oneLineHeight = menuItem.getMeasuredHeight();
        // The pager starts two rows tall, and setUpMenu later shrinks it to one row when there are
        // few entries.
        menuPager.getLayoutParams().height = menuItem.getMeasuredHeight() * 2;
    }


    public void setData(List<CommunityMenu> menuList) {
        // A null menu list is stored as an empty list, so setFavList's later null check only skips
        // menus when setData has never run.
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
        this.menuList = menuList;

        // allList is reused and cleared, so every rebuild replaces its contents rather than adding
        // to them.
        if (allList == null) {
            allList = new ArrayList<>();
        } else {
            allList.clear();
        }


        allList.addAll(menuList);
        if (favForumList != null) {
            allList.addAll(favListToMenuList(favForumList));
        }

        // The all-forums entry is always appended last, so after setData or setFavList allList
        // holds at least one entry.
        allList.add(getAllForumMenu());

        setUpMenu();

    }

    /**
     * 设置常去的版块
     */
    public void setFavList(List<CommunityForum> favForumList) {
        if (favForumList == null) {
            favForumList = new ArrayList<>();
        }
        this.favForumList = favForumList;
        if (allList == null) {
            allList = new ArrayList<>();
        } else {
            allList.clear();
        }

        if (menuList != null) {
            allList.addAll(menuList);
        }

        // Favourites are converted on every rebuild. A null list was already replaced by an empty
        // one, which adds nothing.
        allList.addAll(favListToMenuList(favForumList));

        allList.add(getAllForumMenu());

        setUpMenu();

    }

    /**
     * Each forum becomes a menu entry of type "2". It uses the forum id as relId, the forum name
     * as both name and relName, a local icon and sequence 0. A null or empty input gives an empty
     * list.
     */
    private List<CommunityMenu> favListToMenuList(List<CommunityForum> favForumList) {
        List<CommunityMenu> list;
        if (favForumList != null && !favForumList.isEmpty()) {
            list = new ArrayList<>();
            CommunityMenu communityMenu;
            for (CommunityForum f : favForumList) {
                communityMenu = new CommunityMenu();
                communityMenu.setImageUrl("");
                communityMenu.setName(f.getForumname());
                communityMenu.setRelId(f.getForumid());
                communityMenu.setRelName(f.getForumname());
                communityMenu.setResourceId(R.drawable.icon_ban_kuai);
                communityMenu.setSequence(0);
                communityMenu.setType("2");
                list.add(communityMenu);
            }

        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    private CommunityMenu getAllForumMenu() {

        CommunityMenu communityMenu = new CommunityMenu();
        communityMenu.setImageUrl("");
        communityMenu.setName("全部版块");
        communityMenu.setRelId("");
        communityMenu.setRelName("全部版块");
        communityMenu.setResourceId(R.drawable.icon_all);
        // Sequence and type both carry Integer.MAX_VALUE, which sets this entry apart from the
        // type "2" entries made for favourite forums.
        communityMenu.setSequence(Integer.MAX_VALUE);
        communityMenu.setType(String.valueOf(Integer.MAX_VALUE));

        return communityMenu;
    }


    private void setUpMenu() {
        menuAdapter.clear();
        if (allList == null || allList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // The code treats four entries as one row. For example, 3 menus plus 1 favourite plus the
        // all-forums entry makes 5 entries, which gets the two-row height.
        if (allList.size() <= 4) {
            if (menuPager.getLayoutParams().height != oneLineHeight) {
                menuPager.getLayoutParams().height = oneLineHeight;
            }
        } else {
            if (menuPager.getLayoutParams().height != oneLineHeight * 2) {
                menuPager.getLayoutParams().height = oneLineHeight * 2;
            }
        }


        setVisibility(VISIBLE);

        // Entries are grouped in order into pages of at most eight. For example, 11 entries give
        // pages of 8 and 3, so the adapter count is 2.
        List<List<CommunityMenu>> fullAllList = new ArrayList<>();
        List<CommunityMenu> fullList = new ArrayList<>(8);
        for (int i = 0, size = allList.size(); i < size; i++) {
            fullList.add(allList.get(i));
            if (fullList.size() == 8) {
                fullAllList.add(fullList);
                fullList = new ArrayList<>(8);
            }
        }
        if (!fullList.isEmpty()) {
            fullAllList.add(fullList);
        }


        menuAdapter.addAll(fullAllList);
        menuAdapter.notifyDataSetChanged();

        // A single page hides the indicator, since there is nothing to swipe to.
        if (menuAdapter.getCount() <= 1) {
            menuIndicator.setVisibility(GONE);
        } else {
            menuIndicator.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Every action is still passed to the children through super. For ACTION_DOWN, ACTION_UP and
     * ACTION_CANCEL the children's own result is returned. For other actions only the returned
     * value is forced.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean b = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference point for judging the direction of later
                // moves.
                currentY = ev.getY();
                currentX = ev.getX();
                b = dispatchTouchEventSuper(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                b = dispatchTouchEventSuper(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (ev.getY() - currentY);
                int dx = (int) (ev.getX() - currentX);
                // A move whose vertical distance exceeds its horizontal one reports true.
                // Otherwise the case has no break and falls into default, which reports false. For
                // example, dy 30 and dx 10 gives true, and dy 5 and dx 20 gives false.
                if (Math.abs(dy) > Math.abs(dx)) {
                    dispatchTouchEventSuper(ev);
                    b = true;
                    break;
                }
            default:
                dispatchTouchEventSuper(ev);
                b = false;
                break;
        }
        return b;
    }

    private boolean dispatchTouchEventSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
