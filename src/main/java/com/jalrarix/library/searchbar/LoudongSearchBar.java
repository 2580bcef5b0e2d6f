/*
 * A four-tab search bar whose unit, housetype, floor and state layouts map to tab indexes 0 to 3;
 * a tap sets currentBarIndex and passes the tab's inner text view to the base class. Three list
 * adapters show item names and color the entry that is the same instance as chosenItem at index 0,
 * 1 or 2. The list-click hooks do extra work only while tab 0 is current, so onClick must run
 * before them. First- and second-list clicks check a default child, and a third-list click
 * notifies the listener once for each new first-list position.
 */
package com.jalrarix.library.searchbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;

import java.util.List;

public class LoudongSearchBar extends SearchBar {
    /**
     * Set only by onClick, to 0 through 3; it starts at 0, so the tab-0 logic in the list hooks
     * also runs before any tab has been tapped.
     */
    private int currentBarIndex;

    public OnRefreshSearchBarListener mListener;
    /**
     * First-list position of the last click made while tab 0 was current; -1 until such a click.
     */
    private int clickPosition = -1;
    /**
     * Last position sent to the listener. Example: a first-list click at 2 sets clickPosition to
     * 2; a third-list click then sees 2 != -1, stores 2 and reports 2; a second third-list click
     * reports nothing until the first-list position changes.
     */
    private int changePosition = -1;
	
	/**
	 * Private, so code outside this class must use the AttributeSet constructors, which layout
	 * inflation calls.
	 */
	private LoudongSearchBar(Context context) {
		super(context);
	}

	public LoudongSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoudongSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter0() {
		// Renders the first list; chosenItem.get(0) is compared with ==, so only that exact object
		// is highlighted, not an equal copy.
		return new ArrayAdapter<SearchBarItem>(getContext(),
            R.layout.item_popup_menu_list) {
                  @Override
                  public View attachDataToView(int position, SearchBarItem data, View convertView) {
                      TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                      textView.setText(data.getName());

                      // Only this first-list adapter limits names to one line with a trailing
                      // ellipsis; the other two lists leave text wrapping alone.
                      textView.setMaxLines(1);
                      textView.setEllipsize(TextUtils.TruncateAt.END);

                      convertView.setBackgroundColor(LoudongSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));

                      // Text color is set in both branches, so a reused row never keeps the chosen
                      // color from an earlier item.
                      if (chosenItem.get(0) == data) {
                          textView.setTextColor(LoudongSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                      } else {
                          textView.setTextColor(LoudongSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                      }
                      return convertView;
                  }
              };
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter1() {
		// Same as the first adapter but without line limits, highlighting the object at
		// chosenItem.get(1).
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
                  @Override
                  public View attachDataToView(int position, SearchBarItem data, View convertView) {
                      TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                      textView.setText(data.getName());

                      convertView.setBackgroundColor(LoudongSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));

                      if (chosenItem.get(1) == data) {
                          textView.setTextColor(LoudongSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                      } else {
                          textView.setTextColor(LoudongSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                      }
                      return convertView;
                  }
              };
	}

	@Override
	protected ArrayAdapter<SearchBarItem> createAdapter2() {
		// Same again for the third list, matching chosenItem.get(2).
		return new ArrayAdapter<SearchBarItem>(getContext(), R.layout.item_popup_menu_list) {
                  @Override
                  public View attachDataToView(int position, SearchBarItem data, View convertView) {
                      TextView textView = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
                      textView.setText(data.getName());

                      convertView.setBackgroundColor(LoudongSearchBar.this.getResources().getColor(R.color.search_bar_item_bg_normal));

                      if (chosenItem.get(2) == data) {
                          textView.setTextColor(LoudongSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_chosed));
                      } else {
                          textView.setTextColor(LoudongSearchBar.this.context.getResources().getColor(R.color.search_bar_text_color_normal));
                      }
                      return convertView;
                  }
              };
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super, once the child views have been inflated, so the findViewById calls in
		// initView can find them.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		// Listeners go on the whole tab layouts, so a tap anywhere in a tab reaches onClick below.
		findViewById(R.id.view_search_bar_unit_layout).setOnClickListener(this);
	    findViewById(R.id.view_search_bar_housetype_layout).setOnClickListener(this);
		findViewById(R.id.view_search_bar_floor_layout).setOnClickListener(this);
        findViewById(R.id.view_search_bar_state_layout).setOnClickListener(this);
		divider = findViewById(R.id.view_divider);
	}

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, and such clicks are then dropped without reaching the
        // base class.
        TextView textView = null;
        if (v.getId() == R.id.view_search_bar_unit_layout) {
            currentBarIndex = 0;
            textView = (TextView) v.findViewById(R.id.view_search_bar_unit_text);
        } else if (v.getId() == R.id.view_search_bar_housetype_layout) {
            currentBarIndex = 1;
            textView = (TextView) v.findViewById(R.id.view_search_bar_housetype_text);
        } else if (v.getId() == R.id.view_search_bar_floor_layout) {
            currentBarIndex = 2;
            textView = (TextView) v.findViewById(R.id.view_search_bar_floor_text);
        }  else if (v.getId() == R.id.view_search_bar_state_layout) {
            currentBarIndex = 3;
            textView = (TextView) v.findViewById(R.id.view_search_bar_state_text);
        }

        if (textView != null) {
            // The base class gets the inner text view rather than the tapped layout.
            super.onClick(textView);
        }
    }

    /**
     * Uses the same 0 to 3 mapping as onClick; any other index changes nothing.
     */
    public void setBarText(int barIndex, String text) {
        switch (barIndex) {
            case 0:
                ((TextView)findViewById(R.id.view_search_bar_unit_text)).setText(text);
                break;
            case 1:
                ((TextView)findViewById(R.id.view_search_bar_housetype_text)).setText(text);
                break;
            case 2:
                ((TextView)findViewById(R.id.view_search_bar_floor_text)).setText(text);
                break;
            case 3:
                ((TextView)findViewById(R.id.view_search_bar_state_text)).setText(text);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstListItemClick(SearchBarItem item, int position) {
        // The base handling runs first, then defaults are filled in for tab 0 only.
        super.onFirstListItemClick(item, position);
        if (currentBarIndex == 0) {
            clickPosition = position;

            List<SearchBarItem> items = item.getChildren();
            if (items != null && items.size() > 0) {
                boolean hasChecked = false;
                // No break; the loop only records whether any child is already checked.
                for (SearchBarItem it : items) {
                    if (it.getChecked()) {
                        hasChecked = true;
                    }
                }

                // Example: children [A, B] with none checked, so A is checked; if A's children
                // [a1, a2] have none checked, a1 is checked too. If B were already checked,
                // nothing changes, even when B has no checked child.
                if (!hasChecked) {
                    SearchBarItem firstItem = items.get(0);
                    firstItem.setChecked(true);
                    List<SearchBarItem> children = firstItem.getChildren();
                    if (children != null && children.size() > 0) {
                        boolean hasCheckedInner = false;
                        for (SearchBarItem it : children) {
                            if (it.getChecked()) {
                                hasCheckedInner = true;
                            }
                        }

                        if (!hasCheckedInner) {
                            children.get(0).setChecked(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onSecondListItemClick(SearchBarItem item, int position) {
        super.onSecondListItemClick(item, position);
        // Applies the same default rule one level lower: the first child is checked only when no
        // child is checked.
        if (currentBarIndex == 0) {
            List<SearchBarItem> items = item.getChildren();
            if (items != null && items.size() > 0) {
                boolean hasChecked = false;
                for (SearchBarItem it : items) {
                    if (it.getChecked()) {
                        hasChecked = true;
                    }
                }

                if (!hasChecked) {
                    items.get(0).setChecked(true);
                }
            }
        }
    }

    @Override
    protected void onThirdListItemClick(SearchBarItem item, int position) {
        super.onThirdListItemClick(item, position);
        if (currentBarIndex == 0) {
            // Suppresses repeat notifications while the first-list position is unchanged.
            if (clickPosition != changePosition) {
                changePosition = clickPosition;
                if (mListener != null) {
                    mListener.onRefreshSearchBar(changePosition);
                }
            }
        }
    }

    /**
     * The value passed is the first-list position held in changePosition, not a tab index.
     */
    public interface OnRefreshSearchBarListener {
        void onRefreshSearchBar(int barIndex);
    }
    
    public void hideHuxing() {
    	// GONE takes the housetype tab out of the layout, so index 1 can no longer be reached by
    	// tapping it.
    	findViewById(R.id.view_search_bar_housetype_layout).setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener; passing null stops the callback, since onThirdListItemClick
     * checks for null.
     */
    public void setOnRefreshSearchBarListener(OnRefreshSearchBarListener listener) {
        this.mListener = listener;
    }
}
