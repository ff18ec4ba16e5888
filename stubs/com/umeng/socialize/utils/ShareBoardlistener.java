// Stand-in for Umeng share (com.umeng.socialize): called when an item of the share board is tapped.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
