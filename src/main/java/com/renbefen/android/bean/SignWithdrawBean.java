/*
 * Holds the parsed check-in withdraw page, one entry per amount.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Check-in withdraw page (api/ggl/shop/check_withdraw_page); status 0 not yet reachable.
 */
public class SignWithdrawBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String price;
        /**
         * A missing status also reads as 0, the same value as not yet reachable.
         */
        private int status;

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
