/*
 * Holds the parsed task-page answer: balances, an end time, nav entries, the card tasks, the
 * limited tasks and recent orders, all read through getters only. LimitTaskBean is shared with
 * HomeData, which holds one of them where this page holds a list, so edits to it affect how both
 * pages parse.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Task page (api/ggl/task/VX). OrderBean.time is epoch millis, as HomeData.RecordBean.
 */
public class HomeTaskBean {
    private BalanceBean balance;
    /**
     * end_time is plain text; nothing here parses it, so its format is whatever the answer sends.
     */
    private String end_time;
    /**
     * A list absent from the answer stays null.
     */
    private List<NavBean> nav;
    private List<TaskBean> task;
    private List<LimitTaskBean> limit_task;
    private List<OrderBean> order;

    public BalanceBean getBalance() {
        return balance;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public List<LimitTaskBean> getLimit_task() {
        return limit_task;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public static class BalanceBean {
        /**
         * These have the same names as the balances in UserInfoBean.UserBean, but they are
         * separate values read from this answer.
         */
        private String task_price;
        private String dhb_price;

        public String getTask_price() {
            return task_price;
        }

        public String getDhb_price() {
            return dhb_price;
        }
    }

    public static class NavBean {
        private String icon;
        /**
         * The link is kept as plain text and is not checked here.
         */
        private String link;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TaskBean {
        /**
         * card_id is an int here but text in HomeData.ListBean.
         */
        private int card_id;
        private String icon;
        private String title;
        private String prize;
        /**
         * Both counts stay 0 when the answer omits them.
         */
        private int my_num;
        private int limit_num;
        private int status;

        public int getCard_id() {
            return card_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPrize() {
            return prize;
        }

        public int getMy_num() {
            return my_num;
        }

        public int getLimit_num() {
            return limit_num;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class LimitTaskBean {
        /**
         * Here id is text, while TaskBean keys its tasks by an int card_id.
         */
        private String id;
        private String avatar;
        private String title;
        private String button_desc;
        private String desc;
        private String link;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getButton_desc() {
            return button_desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }
    }

    public static class OrderBean {
        private String avatar;
        private String nickname;
        /**
         * Epoch millis as a long, while type and price stay text as sent.
         */
        private long time;
        private String type;
        private String price;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }
    }
}
