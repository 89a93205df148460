/*
 * Holds the parsed invite-page answer, one entry per invited user.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Invite page (api/ggl/user/invite_page): the invited users; type 0 not yet counted.
 */
public class InviteDetailBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String avatar;
        /**
         * A missing type also reads as 0, the same value as not yet counted.
         */
        private int type;

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }
    }
}
