/*
 * Holds one room's prize ticker as parsed, with each entry read through getters.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Prize ticker of a scratch room (api/danm).
 */
public class PrizeRecordBean {
    /**
     * This is null, not empty, when the answer has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String nickname;
        /**
         * num is kept as text, as sent.
         */
        private String num;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNum() {
            return num;
        }
    }
}
