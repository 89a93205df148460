/*
 * Holds the parsed exchange-shop answer; there are no setters, so the values are only those parsed
 * from the answer.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Exchange shop: the balance (price) and the goods. status 1 can be exchanged, 0 not.
 */
public class GoodsBean {
    /**
     * Prices are text, so compare them as numbers: as strings, "9" sorts after "10".
     */
    private String price;
    private List<ListBean> list;

    public String getPrice() {
        return price;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int sid;
        private String title;
        private String img;
        private String price;
        private String num;
        /**
         * If the answer omits status, it stays 0 and the good reads as not exchangeable.
         */
        private int status;

        public int getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }
    }
}
