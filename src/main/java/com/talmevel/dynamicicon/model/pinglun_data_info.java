/*
 * Wraps one page of reviews: data holds a list, and each item gives a rank, text, reviewer name,
 * avatar and time.
 */
package com.talmevel.dynamicicon.model;

import java.util.List;

/**
 * One page of reviews: {"data":{"list":[{"rank":int,"content","true_name","head_photo",
 * "add_time"}]}}.
 */
public class pinglun_data_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Primitive int, so a missing rank reads as 0, not null.
             */
            private int rank;
            private String content;
            private String true_name;
            private String head_photo;
            /**
             * Kept as a string; the class does no date parsing, so callers format or compare it
             * themselves.
             */
            private String add_time;

            public int getRank() {
                return rank;
            }

            public String getContent() {
                return content;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getHead_photo() {
                return head_photo;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
