// Stand-in for Umeng share (com.umeng.socialize): look of the share board; the stand-in board is a plain list and ignores it.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setTitleText(String text) {
    }

    public void setTitleVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}
