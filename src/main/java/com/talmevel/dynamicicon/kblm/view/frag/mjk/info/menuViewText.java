package com.talmevel.dynamicicon.kblm.view.frag.mjk.info;

/**
 * One menu cell of the nearby-shop home: picture, label and link, built in code.
 */
public class menuViewText {

    private String imageUrl;
    private String text;
    private String url;

    public menuViewText(String imageUrl, String text, String url) {
        this.imageUrl = imageUrl;
        this.text = text;
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
