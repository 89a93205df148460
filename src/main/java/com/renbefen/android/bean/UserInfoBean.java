/*
 * Holds the parsed user profile. The outer type and both nested types implement Serializable
 * because serializing the profile walks into UserBean and every CardTypeBean, and any
 * non-serializable type on that path makes it fail with NotSerializableException.
 */
package com.renbefen.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user profile (profile2, login2, review_login); cached with CacheUtil under UserManager.USER_INFO_KEY.
 */
public class UserInfoBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the default one changes when the fields change, and an
     * older serialized copy may then fail to load with InvalidClassException.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        private String uid;
        private String token;
        private String nickname;
        private String avatar;
        private String info;
        private String task_price;
        private String dhb_price;
        /**
         * The list's own class must also be serializable for the profile to serialize; ArrayList
         * is.
         */
        private List<CardTypeBean> card_type;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInfo() {
            return info;
        }

        public String getTask_price() {
            return task_price;
        }

        public String getDhb_price() {
            return dhb_price;
        }

        public List<CardTypeBean> getCard_type() {
            return card_type;
        }

        public static class CardTypeBean implements Serializable {
            /**
             * lggid is an int key, while the card ids in HomeData are text.
             */
            private int lggid;
            private String card_title;
            private String title;
            private String desc;
            private String content;
            private String icon;
            private String price;

            public int getLggid() {
                return lggid;
            }

            public String getCard_title() {
                return card_title;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getContent() {
                return content;
            }

            public String getIcon() {
                return icon;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
