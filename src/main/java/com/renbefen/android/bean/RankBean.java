/*
 * Holds today's parsed rank list, with every value kept as text.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Rank list (api/ggl/list/getFakedata); TodayBean.time is epoch seconds as text.
 */
public class RankBean {
    /**
     * This is null when the answer has no today list.
     */
    private List<TodayBean> today;

    public List<TodayBean> getToday() {
        return today;
    }

    public static class TodayBean {
        private String avatar;
        private String nickname;
        private String title;
        private String num;
        /**
         * To use it as a Java time, parse it as a long and multiply by 1000: "60" becomes 60000
         * millis.
         */
        private String time;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }
    }
}
