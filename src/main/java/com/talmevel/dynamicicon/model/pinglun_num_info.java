/*
 * Holds five integer counts under data, one per review tab plus img_count, read through getters.
 */
package com.talmevel.dynamicicon.model;

/**
 * Review counts per tab: {"data":{"quanbu":int,"haoping":int,"zhongping":int,"chaping":int,
 * "img_count":int}}.
 */
public class pinglun_num_info {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All five counts are primitive ints: unfilled values read 0, and nothing here checks that
         * the per-tab counts add up to quanbu.
         */
        private int quanbu;
        private int haoping;
        private int zhongping;
        private int chaping;
        private int img_count;

        public int getQuanbu() {
            return quanbu;
        }

        public int getHaoping() {
            return haoping;
        }

        public int getZhongping() {
            return zhongping;
        }

        public int getChaping() {
            return chaping;
        }

        public int getImg_count() {
            return img_count;
        }
    }
}
