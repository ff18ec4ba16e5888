// Stand-in for Umeng share (com.umeng.socialize): one item of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public String mKeyword;
    public String mShowWord;
    /** null for a button added with ShareAction.addButton. */
    public SHARE_MEDIA mPlatform;
}
