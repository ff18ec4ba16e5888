/*
 * Holds an order's data: a list of Goods items plus one set of per-shop delivery fields, read and
 * written through plain getters and setters. Every field except the list starts with a preset
 * default, and the nested Goods class gives each item preset fields too, so a new instance is
 * fully filled before any setter runs. No method computes anything: prices are stored as given and
 * the item count is kept as text.
 */
package com.talmevel.dynamicicon.model;

import java.util.ArrayList;

public class dingDan_info {
    /**
     * Set only by the constructor or setGoods, which store the list reference as passed. A null
     * list, or later changes the caller makes to it, show through getGoods.
     */
    private ArrayList<Goods> goods;
    private String dianPu_Name = "小米旗舰店";
    private String dianPu_Id = "154145";

    private String kuaiDi_Typ = "普通快递:";
    /**
     * Defaults to 7.00. yunFeiXian_Price below defaults to 3, and both boolean flags default to
     * false.
     */
    private double kuaiDi_Price = 7.00;
    private String yunFeiDaoFu_Typ = "不支持";
    private boolean yunFeiDaoFu_Check = false;


    private double yunFeiXian_Price = 3;
    private boolean yunFeiXian_check = false;
    /**
     * Empty string by default rather than null, so getLiuYan returns a non-null value unless a
     * setter stores null.
     */
    private String liuYan = "";

    public ArrayList<Goods> getGoods() {
        return goods;
    }
    /**
     * No no-argument constructor is declared, so every instance needs a list at creation; all
     * other fields keep their defaults.
     */
    public dingDan_info(ArrayList<Goods> Goods) {
        this.goods = Goods;
    }
    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
    }
    public String getDianPu_Name() {
        return dianPu_Name;
    }

    public void setDianPu_Name(String dianPu_Name) {
        this.dianPu_Name = dianPu_Name;
    }


    public String getDianPu_Id() {
        return dianPu_Id;
    }


    public void setDianPu_Id(String dianPu_Id) {
        this.dianPu_Id = dianPu_Id;
    }


    public String getKuaiDi_Typ() {
        return kuaiDi_Typ;
    }


    public void setKuaiDi_Typ(String kuaiDi_Typ) {
        this.kuaiDi_Typ = kuaiDi_Typ;
    }


    public double getKuaiDi_Price() {
        return kuaiDi_Price;
    }


    public void setKuaiDi_Price(double kuaiDi_Price) {
        this.kuaiDi_Price = kuaiDi_Price;
    }


    public String getYunFeiDaoFu_Typ() {
        return yunFeiDaoFu_Typ;
    }


    public void setYunFeiDaoFu_Typ(String yunFeiDaoFu_Typ) {
        this.yunFeiDaoFu_Typ = yunFeiDaoFu_Typ;
    }


    public boolean isYunFeiDaoFu_Check() {
        return yunFeiDaoFu_Check;
    }


    public void setYunFeiDaoFu_Check(boolean yunFeiDaoFu_Check) {
        this.yunFeiDaoFu_Check = yunFeiDaoFu_Check;
    }


    public double getYunFeiXian_Price() {
        return yunFeiXian_Price;
    }


    public void setYunFeiXian_Price(double yunFeiXian_Price) {
        this.yunFeiXian_Price = yunFeiXian_Price;
    }


    public boolean isYunFeiXian_check() {
        return yunFeiXian_check;
    }


    public void setYunFeiXian_check(boolean yunFeiXian_check) {
        this.yunFeiXian_check = yunFeiXian_check;
    }


    public String getLiuYan() {
        return liuYan;
    }


    public void setLiuYan(String liuYan) {
        this.liuYan = liuYan;
    }


    /**
     * Static, so items can be built without an enclosing order. Only the implicit constructor
     * exists, and every field starts with a preset value.
     */
    public static class Goods {
        private String shangPin_Name = "红米5s";
        private String shangPin_ShuXing = "黑色;xxxL";
        private double shangPin_Price = 52.36;
        /**
         * Kept as a String with default "2", so any arithmetic on it needs parsing first.
         */
        private String shangPin_Num = "2";
        private String shangPin_Id = "13486";


        public double getShangPin_Price() {
            return shangPin_Price;
        }

        public void setShangPin_Price(double shangPin_Price) {
            this.shangPin_Price = shangPin_Price;
        }


        public String getShangPin_Name() {
            return shangPin_Name;
        }

        public void setShangPin_Name(String shangPin_Name) {
            this.shangPin_Name = shangPin_Name;
        }

        public String getShangPin_ShuXing() {
            return shangPin_ShuXing;
        }

        public void setShangPin_ShuXing(String shangPin_ShuXing) {
            this.shangPin_ShuXing = shangPin_ShuXing;
        }

        public String getShangPin_Num() {
            return shangPin_Num;
        }

        public void setShangPin_Num(String shangPin_Num) {
            this.shangPin_Num = shangPin_Num;
        }


        public String getShangPin_Id() {
            return shangPin_Id;
        }


        public void setShangPin_Id(String shangPin_Id) {
            this.shangPin_Id = shangPin_Id;
        }

    }
}
