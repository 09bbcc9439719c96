// Stand-in for the ResideMenu side-menu library, which no registry serves: a layer over the
// activity that shows the left or the right menu layout when opened and hides when closed.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    private final View leftMenuView;
    private final View rightMenuView;
    private final boolean[] swipeDisabled = new boolean[2];
    private boolean use3D;
    private boolean opened;

    public ResideMenu(Context context, int customLeftMenuId, int customRightMenuId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        leftMenuView = inflater.inflate(customLeftMenuId, this, false);
        rightMenuView = inflater.inflate(customRightMenuId, this, false);
        addView(leftMenuView);
        addView(rightMenuView);
        setVisibility(GONE);
    }

    public void setBackground(int imageResource) {
        setBackgroundResource(imageResource);
    }

    public void attachToActivity(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeDirectionDisable(int direction) {
        swipeDisabled[direction] = true;
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public View getRightMenuView() {
        return rightMenuView;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        leftMenuView.setVisibility(direction == DIRECTION_LEFT ? VISIBLE : GONE);
        rightMenuView.setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        bringToFront();
        opened = true;
    }

    public void closeMenu() {
        setVisibility(GONE);
        opened = false;
    }
}
