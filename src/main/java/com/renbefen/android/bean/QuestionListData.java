/*
 * Holds the parsed Q&A-page answer, read through getters only. Each quiz kind nests its own levels
 * and a few avatars. The avatar and new-task types are shared with HomeData, so editing them
 * changes how the home page parses as well.
 */
package com.renbefen.android.bean;

import java.util.List;

/**
 * Q&A page (api/ggl/wd/list): today's tip, the quiz kinds with their levels, the win notes and the new-user tasks.
 */
public class QuestionListData {
    private String today;
    private int num;
    private String finish;
    private List<ListBean> list;
    private List<NotesBean> notes;
    private List<HomeData.NewTaskBean> new_task;

    public String getToday() {
        return today;
    }

    public int getNum() {
        return num;
    }

    public String getFinish() {
        return finish;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }

    public List<HomeData.NewTaskBean> getNew_task() {
        return new_task;
    }

    public static class ListBean {
        private String wd_id;
        private String wd_title;
        private String wd_icon;
        /**
         * max_money is text; parse it before comparing, since as strings "9" sorts after "10".
         */
        private String max_money;
        /**
         * These are the levels of this quiz kind, in the order the answer lists them.
         */
        private List<CustomsBean> customs;
        private List<AvatarsBean> avatars;

        public String getWd_id() {
            return wd_id;
        }

        public String getWd_title() {
            return wd_title;
        }

        public String getWd_icon() {
            return wd_icon;
        }

        public String getMax_money() {
            return max_money;
        }

        public List<CustomsBean> getCustoms() {
            return customs;
        }

        public List<AvatarsBean> getAvatars() {
            return avatars;
        }

        public static class CustomsBean {
            /**
             * item_id is text, unlike the int ids in HomeData.NewTaskBean.
             */
            private String item_id;
            private String title;
            private String lottery_money;
            private String point;
            /**
             * status stays 0 when the answer omits it, so an absent key looks the same as a sent
             * 0.
             */
            private int status;

            public String getItem_id() {
                return item_id;
            }

            public String getTitle() {
                return title;
            }

            public String getLottery_money() {
                return lottery_money;
            }

            public String getPoint() {
                return point;
            }

            public int getStatus() {
                return status;
            }
        }

        public static class AvatarsBean {
            /**
             * This is also the element type of HomeData.ListBean's avatars.
             */
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }

    public static class NotesBean {
        private String avatar;
        private String nickname;
        private String type_title;
        private String num;
        /**
         * time is text here, not the long millis of HomeData.RecordBean, so notes and records need
         * converting before they are merged or sorted together.
         */
        private String time;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getType_title() {
            return type_title;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }
    }
}
