// Stand-in for Umeng share (com.umeng.socialize): the board is a plain list dialog (an added button shows the string
// and the picture of the app named by its word and icon, where they exist); share() reports onStart, then onError
// (no share service is present).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> displayList = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();    // per item: the picture's resource id, or 0
    private ShareBoardlistener boardlistener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            SnsPlatform snsPlatform = new SnsPlatform();
            snsPlatform.mKeyword = media.name();
            // The enum's name serves as both keyword and word, with no picture; Umeng's board
            // shows each platform's own name and icon.
            snsPlatform.mShowWord = media.name();
            snsPlatform.mPlatform = media;
            displayList.add(snsPlatform);
            icons.add(0);
        }
        return this;
    }

    /**
     * grayicon is not read; only icon chooses the picture.
     */
    public ShareAction addButton(String showword, String keyword, String icon, String grayicon) {
        SnsPlatform snsPlatform = new SnsPlatform();
        snsPlatform.mKeyword = keyword;
        int word = resource(showword, "string");
        snsPlatform.mShowWord = word != 0 ? activity.getString(word) : showword;
        displayList.add(snsPlatform);
        int drawable = resource(icon, "drawable");
        icons.add(drawable != 0 ? drawable : resource(icon, "mipmap"));
        return this;
    }

    /** The app's resource of this name and type, or 0. */
    private int resource(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardlistener = listener;
        return this;
    }

    /** Shows the display list; a tapped item goes to the board listener. */
    public void open(ShareBoardConfig config) {
        // config is not read; Umeng's board takes its title and look from the ShareBoardConfig.
        String[] words = new String[displayList.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = displayList.get(i).mShowWord;
        }
        ArrayAdapter<String> board = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, android.R.id.text1, words) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);
                return item;
            }
        };
        new AlertDialog.Builder(activity).setAdapter(board, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform snsPlatform = displayList.get(which);
                if (boardlistener != null) {
                    boardlistener.onclick(snsPlatform, snsPlatform.mPlatform);
                }
            }
        }).show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Neither withMedia keeps its argument, while with Umeng the web page or image is what share()
     * sends.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** Nothing is sent: the callback hears onStart, then onError. */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("没有分享服务 (no share service is present)"));
        }
    }
}
