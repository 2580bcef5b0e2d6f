/*
 * Builds a paged grid of community shortcuts from three sources: the server menus from setData,
 * the favourite forums from setFavList converted into menu entries, and an all-forums entry
 * appended last. Either setter rebuilds allList from both stored inputs, so the setters may be
 * called in either order. setUpMenu splits allList into pages of eight for CommunityMenuAdapter.
 * The pager is one item row tall for up to four entries and two rows tall otherwise.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.community.adapter.CommunityMenuAdapter;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityMenu;

import java.util.ArrayList;
import java.util.List;

public class CommunityMenuView extends FrameLayout{
	private ViewPagerCustomDuration menuPager;
	private CirclePageIndicator menuIndicator;
	private CommunityMenuAdapter menuAdapter;
	private List<CommunityMenu> menuList;
	private List<CommunityForum> favForumList;
	private List<CommunityMenu> allList;
    /**
     * Measured height of one inflated community_menu_item, used as the row unit for the pager
     * height.
     */
    private int oneLineHeight = 0;
	
	public CommunityMenuView(Context context) {
		this(context,null);
	}
	public CommunityMenuView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public CommunityMenuView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initViews();
	}

	private void initViews(){
		View view=View.inflate(getContext(), R.layout.community_menu, this);
		initChildView(view);
	}

	private void initChildView(View view) {
		menuPager=(ViewPagerCustomDuration) view.findViewById(R.id.pager);
		menuIndicator=(CirclePageIndicator) view.findViewById(R.id.indicator);
		menuAdapter=new CommunityMenuAdapter(getContext());
		menuAdapter.clear();
		menuPager.setAdapter(menuAdapter);
		menuPager.setCurrentItem(0);
		menuAdapter.notifyDataSetChanged();
		menuIndicator.setViewPager(menuPager);
        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.community_menu_item,null);
        ViewUtils.measureView(menuItemView);
        oneLineHeight = menuItemView.getMeasuredHeight();
        // The pager starts at two rows, and setUpMenu shrinks it to one row when there are four
        // entries or fewer.
        menuPager.getLayoutParams().height = menuItemView.getMeasuredHeight()*2;
    }

	/**
	 * A null list counts as no server menus. Entries are ordered as server menus, then favourites,
	 * then the all-forums entry.
	 */
	public void setData(List<CommunityMenu> menuList) {
		if(menuList==null){
			menuList=new ArrayList<CommunityMenu>();
		}
		this.menuList = menuList;
		if(this.allList==null){
			this.allList=new ArrayList<CommunityMenu>();
		}else{
			this.allList.clear();
		}
		this.allList.addAll(menuList);
		if(this.favForumList!=null){
			this.allList.addAll(favListToMenuList(this.favForumList));
		}

		this.allList.add(getAllForumMenu());
		setUpMenu();
	}
	/**
	 * Null becomes an empty list. The rebuild reuses the menus from the last setData, so before
	 * any setData only favourites and the all-forums entry appear.
	 */
	public void setFavList(List<CommunityForum> favList){
		favForumList = favList;

		if(favForumList==null){
			favForumList=new ArrayList<CommunityForum>();
		}

		if(this.allList==null){
			this.allList=new ArrayList<CommunityMenu>();
		}else{
			this.allList.clear();
		}
		if(this.menuList!=null){
			this.allList.addAll(menuList);
		}
		this.allList.addAll(favListToMenuList(favForumList));

		this.allList.add(getAllForumMenu());

		setUpMenu();
	}
	/**
	 * Each favourite becomes a type "2" entry with sequence 0, the community_fav icon and an empty
	 * image URL, named and linked by its forum name and id.
	 */
	private List<CommunityMenu> favListToMenuList(List<CommunityForum> favList){
		if(favList==null||favList.isEmpty()){
			return new ArrayList<CommunityMenu>();
		}

		List<CommunityMenu> list=new ArrayList<CommunityMenu>();

		for (CommunityForum temp:favList){
			CommunityMenu menuTmp=new CommunityMenu();
			menuTmp.setImageUrl("");
			menuTmp.setName(temp.getForumname());
			menuTmp.setRelId(temp.getForumid());
			menuTmp.setRelName(temp.getForumname());
			menuTmp.setResourceId(R.drawable.community_fav);
			menuTmp.setSequence(0);
			menuTmp.setType("2");

			list.add(menuTmp);
		}
		return list;
	}
	/**
	 * Sequence and type are both Integer.MAX_VALUE, with the type stored as the string
	 * "2147483647", and relId is empty.
	 */
	private CommunityMenu getAllForumMenu(){
		CommunityMenu menuTmp=new CommunityMenu();
		menuTmp.setImageUrl("");
		menuTmp.setName("全部版块");
		menuTmp.setRelId("");
		menuTmp.setRelName("全部版块");
		menuTmp.setResourceId(R.drawable.commmunity_all);
		menuTmp.setSequence(Integer.MAX_VALUE);
		menuTmp.setType(String.valueOf(Integer.MAX_VALUE));
		return menuTmp;
	}

	private void setUpMenu(){
		menuAdapter.clear();
		if (allList == null || allList.isEmpty()) {
			setVisibility(View.GONE);
		} else {
			// Example: 3 menus plus 1 favourite plus the all-forums entry make 5 entries, so the
			// pager gets two rows.
			if (allList.size() > 4){
			    if (menuPager.getLayoutParams().height != oneLineHeight*2){
                    menuPager.getLayoutParams().height = oneLineHeight*2;
                }
            } else {
			    if (menuPager.getLayoutParams().height != oneLineHeight) {
			        menuPager.getLayoutParams().height = oneLineHeight;
                }
            }
            setVisibility(View.VISIBLE);
			List<List<CommunityMenu>> pageList=new ArrayList<List<CommunityMenu>>();
			List<CommunityMenu> menuList=new ArrayList<CommunityMenu>(8);
			
			int max=allList.size();
			// Example: 19 entries become pages of 8, 8 and 3. The last, partial page is added
			// after the loop.
			for (int i = 0; i < max; i++) {
				menuList.add(allList.get(i));
				if(menuList.size()==8){
					pageList.add(menuList);
					menuList=new ArrayList<CommunityMenu>(8);
				}
			}
			
			if(!menuList.isEmpty()){
				pageList.add(menuList);
			}

			menuAdapter.addAll(pageList);
			menuAdapter.notifyDataSetChanged();
			// The paging dots are hidden when everything fits on one page.
			if(menuAdapter.getCount()<=1){
				menuIndicator.setVisibility(View.GONE);
			}else{
				menuIndicator.setVisibility(View.VISIBLE);
			}
		}
	}

	private float currentX;
	private float currentY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
			case MotionEvent.ACTION_MOVE:
				int disX = (int) (ev.getX() - currentX);
				int disY = (int) (ev.getY() - currentY);
				if (Math.abs(disY) > Math.abs(disX)){
					dispatchTouchEventSuper(ev);
					return true;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				return dispatchTouchEventSuper(ev);
			case MotionEvent.ACTION_UP:
				return dispatchTouchEventSuper(ev);
			case MotionEvent.ACTION_DOWN:
				currentY = ev.getY();
				currentX = ev.getX();
				return dispatchTouchEventSuper(ev);
			default:
				break;
		}
		dispatchTouchEventSuper(ev);
		return false;
	}

	private boolean dispatchTouchEventSuper(MotionEvent ev){
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Never intercepts, so the pager and its items always receive touches, and onTouchEvent below
	 * never consumes one.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
