/*
 * Adds fling-driven row menus to a RecyclerView. A GestureDetector, fed by an item touch listener,
 * watches every gesture. A mostly horizontal fling over a row asks the creator for that row's
 * menus and shows the side matching the direction as a popup laid over the row. Only the most
 * recent popup is tracked and closed when another opens. Button taps go to the click listener with
 * a bridge naming the side and the button index, through which the listener can close the popup;
 * with no listener, a tap simply closes it.
 */
package com.jalrarix.rent.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose rows carry a menu (built per view type by a SwipeMenuCreator). Swiping a
 * row to the left opens its right menu over the row's right edge, swiping right its left menu; a
 * tap on a menu button goes to the OnItemMenuClickListener with the row's adapter position.
 */
public class SwipeRecyclerView extends RecyclerView {
    /** Direction of the right-side menu, as the bridge reports it. */
    public static final int RIGHT_DIRECTION = -1;
    /** Direction of the left-side menu. */
    public static final int LEFT_DIRECTION = 1;

    /**
     * Called on each fling that could open a menu, with two empty menus to fill for the row's view
     * type. Leaving the swiped side empty means no menu opens.
     */
    public interface SwipeMenuCreator {
        void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
    }

    /**
     * Receives the tapped button's bridge and the row's adapter position as read when the menu
     * opened.
     */
    public interface OnItemMenuClickListener {
        void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
    }

    /** The buttons of one side of a row. */
    public static class SwipeMenu {
        private final List<SwipeMenuItem> items = new ArrayList<>();

        public void addMenuItem(SwipeMenuItem item) {
            items.add(item);
        }

        public List<SwipeMenuItem> getMenuItems() {
            return items;
        }

        public boolean hasMenuItems() {
            return !items.isEmpty();
        }
    }

    /** Which menu button was tapped: the side (direction) and the button's index (position). */
    public static class SwipeMenuBridge {
        /**
         * The popup this button sits in, kept so closeMenu can dismiss it.
         */
        private final PopupWindow window;
        private final int direction;
        private final int position;

        SwipeMenuBridge(PopupWindow window, int direction, int position) {
            this.window = window;
            this.direction = direction;
            this.position = position;
        }

        public int getDirection() {
            return direction;
        }

        public int getPosition() {
            return position;
        }

        public void closeMenu() {
            window.dismiss();
        }
    }

    private SwipeMenuCreator swipeMenuCreator;
    private OnItemMenuClickListener onItemMenuClickListener;
    private final GestureDetector gestureDetector;
    /**
     * Most recent popup shown; a new one dismisses it before opening.
     */
    private PopupWindow menuWindow;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Ignores flings with no down event and flings more vertical than horizontal,
                // which leaves list scrolling alone. Equal speeds on both axes count as
                // horizontal.
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                View child = findChildViewUnder(e1.getX(), e1.getY());
                if (child == null) {
                    return false;
                }
                // A leftward fling (negative velocityX) opens the right menu and a rightward one
                // the left menu. Returning true makes the touch listener intercept the gesture.
                return showMenu(child, velocityX < 0 ? RIGHT_DIRECTION : LEFT_DIRECTION);
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Each intercepted touch event goes through the detector, and the list takes over
                // the gesture whenever the detector returns true.
                return gestureDetector.onTouchEvent(e);
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    /**
     * Returns true only when a popup is shown. It returns false when there is no creator, no
     * adapter, the row has no adapter position, or the swiped side's menu is empty.
     */
    private boolean showMenu(View child, int direction) {
        if (swipeMenuCreator == null) {
            return false;
        }
        int adapterPosition = getChildAdapterPosition(child);
        if (adapterPosition == NO_POSITION || getAdapter() == null) {
            return false;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        // Both menus are built fresh on every fling from the row's view type; nothing is cached
        // between rows or flings.
        swipeMenuCreator.onCreateMenu(left, right, getAdapter().getItemViewType(adapterPosition));
        SwipeMenu menu = direction == RIGHT_DIRECTION ? right : left;
        if (!menu.hasMenuItems()) {
            return false;
        }
        // Closes the previous popup before building the new one.
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        // A focusable popup as wide as its content and as tall as the row. With the transparent
        // background set next, a touch outside it or a back press closes it.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, child.getHeight(), true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int totalWidth = 0;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            if (item.getTextSize() > 0) {
                button.setTextSize(item.getTextSize());
            }
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(item.getBackgroundColor());
            // A positive width is used as is. Otherwise the button wraps its text and is measured
            // unconstrained to learn that width. For example, items of 200 pixels and of text
            // width 150 give totalWidth 350.
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (item.getWidth() > 0) {
                totalWidth += item.getWidth();
            } else {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                button.measure(unspecified, unspecified);
                totalWidth += button.getMeasuredWidth();
            }
            content.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            final int index = i;
            // Each button keeps its own index, the row's adapter position and the direction from
            // when the menu was built.
            button.setOnClickListener(v -> {
                if (onItemMenuClickListener != null) {
                    // With a listener present, closing the popup is left to the listener through
                    // the bridge.
                    onItemMenuClickListener.onItemClick(new SwipeMenuBridge(window, direction, index), adapterPosition);
                } else {
                    window.dismiss();
                }
            });
        }
        // Aligns the right menu's right edge with the row's: a 1080-pixel row with a 350-pixel
        // menu gives xOffset 730. The left menu starts at the row's left edge.
        int xOffset = direction == RIGHT_DIRECTION ? child.getWidth() - totalWidth : 0;
        // showAsDropDown anchors below the row, so the negative row height lifts the popup to
        // cover the row itself.
        window.showAsDropDown(child, xOffset, -child.getHeight());
        menuWindow = window;
        return true;
    }
}
