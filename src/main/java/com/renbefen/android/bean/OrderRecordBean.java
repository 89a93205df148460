/*
 * Holds one page of the order list, so a full list needs one of these per page, each fetched after
 * the last, until page_info shows none is left. Dates, amounts and prizes stay text as sent.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * One page of the user's orders; page_info.next_page is 0 on the last page.
 */
public class OrderRecordBean {
    private List<OrdersBean> orders;
    /**
     * If the answer lacks page_info, this returns null, so guard it before reading next_page.
     */
    private PageInfoBean page_info;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public static class OrdersBean {
        private String trade_id;
        private String created_at;
        private String item_title;
        private String pay_price;
        private String prize_name;
        private String prize;
        private int status;

        public String getTrade_id() {
            return trade_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getItem_title() {
            return item_title;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getPrize() {
            return prize;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class PageInfoBean {
        /**
         * A next_page key absent from the answer also yields 0, which reads as the last page.
         */
        private int next_page;

        public int getNext_page() {
            return next_page;
        }
    }
}
