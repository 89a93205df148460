/*
 * Holds the parsed withdraw page: the balance, the page texts and one row per withdraw amount, all
 * read through getters.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Withdraw page (shop_info_v2, gametask_page): balance, texts and the amounts; RowBean.status 1 can be withdrawn, 2 task running, 3 used.
 */
public class WithDrawType {
    /**
     * The balance and each row's price are text, so parse them before comparing: as strings, "100"
     * sorts before "20".
     */
    private String price;
    private String card_title;
    private String info;
    private String content;
    /**
     * desc is a list of plain lines, and it is null if the answer omits it.
     */
    private List<String> desc;
    private List<RowBean> row;

    public String getPrice() {
        return price;
    }

    public String getCard_title() {
        return card_title;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }

    public List<String> getDesc() {
        return desc;
    }

    public List<RowBean> getRow() {
        return row;
    }

    public static class RowBean {
        private int id;
        private String name;
        private String content;
        private String price;
        /**
         * A missing status reads as 0, which matches none of the 1, 2 or 3 states.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
