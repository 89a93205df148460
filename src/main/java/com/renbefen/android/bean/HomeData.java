package com.renbefen.android.bean;

import java.util.List;

/**
 * Home index (api/gindexVX): the user, today's tip, the notices, the cards, the winner records, the new-user tasks and the limited task.
 * RecordBean is also filled by hand from HomeTaskBean.OrderBean; its time is epoch millis.
 */
public class HomeData {
    private UserInfoBean.UserBean user;
    private String today;
    private int num;
    private String finish;
    private List<String> notice;
    private HomeTaskBean.LimitTaskBean limit;
    private List<ListBean> list;
    private List<RecordBean> record;
    private List<NewTaskBean> new_task;

    public UserInfoBean.UserBean getUser() {
        return user;
    }

    public String getToday() {
        return today;
    }

    public int getNum() {
        return num;
    }

    public String getFinish() {
        return finish;
    }

    public List<String> getNotice() {
        return notice;
    }

    public HomeTaskBean.LimitTaskBean getLimit() {
        return limit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public List<NewTaskBean> getNew_task() {
        return new_task;
    }

    public static class ListBean {
        private String card_id;
        private String code;
        private String bg_img;
        private String bg_color;
        private int card_type;
        private String icon;
        private List<QuestionListData.ListBean.AvatarsBean> avatars;
        private String online_num;
        private String title;
        private String point;
        private String card_title;
        private String card_name;
        private int is_lock;
        private int is_max;

        public String getCard_id() {
            return card_id;
        }

        public String getCode() {
            return code;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getBg_color() {
            return bg_color;
        }

        public int getCard_type() {
            return card_type;
        }

        public String getIcon() {
            return icon;
        }

        public List<QuestionListData.ListBean.AvatarsBean> getAvatars() {
            return avatars;
        }

        public String getOnline_num() {
            return online_num;
        }

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getCard_title() {
            return card_title;
        }

        public String getCard_name() {
            return card_name;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public int getIs_max() {
            return is_max;
        }
    }

    public static class RecordBean {
        private String avatar;
        private String nickname;
        private long time;
        private String name;
        private String number;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    public static class NewTaskBean {
        private int nid;
        private int status;
        private String price;
        private int limit_num;

        public int getNid() {
            return nid;
        }

        public int getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public int getLimit_num() {
            return limit_num;
        }
    }
}
