/*
 * Serializable wrapper around a public map from String keys to lists of fenlei_title_info; Java
 * serialization succeeds only if those list elements are serializable too.
 */
package com.talmevel.dynamicicon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class title_data implements Serializable{
    public HashMap<String,ArrayList<fenlei_title_info>> title_date;

    public HashMap<String, ArrayList<fenlei_title_info>> getTitle_date() {
        return title_date;
    }

    public void setTitle_date(HashMap<String, ArrayList<fenlei_title_info>> title_date) {
        this.title_date = title_date;
    }

}
