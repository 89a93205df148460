/*
 * Bean of a wuuid string and a list of ItemBean entries; each item holds six strings (A to D, pid,
 * title) and one int, err_ad, all with plain getters and setters.
 */
package com.renbefen.android.bean;

import java.util.List;

public class QuestionDetailBean {
    private String wuuid;
    /**
     * Null until set, so callers check it before iterating; an empty list is a separate case.
     */
    private List<ItemBean> item;

    public String getWuuid() {
        return wuuid;
    }

    public void setWuuid(String wuuid) {
        this.wuuid = wuuid;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * Static nested, so an ItemBean can be created without a QuestionDetailBean instance.
     */
    public static class ItemBean {
        private String A;
        private String B;
        private String C;
        private String D;
        /**
         * An int, so it reads as 0 when never set.
         */
        private int err_ad;
        private String pid;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getErr_ad() {
            return err_ad;
        }

        public void setErr_ad(int err_ad) {
            this.err_ad = err_ad;
        }

        public String getA() {
            return A;
        }

        /**
         * The parameter shares the field's name, so this. is needed to assign the field rather
         * than the parameter.
         */
        public void setA(String A) {
            this.A = A;
        }

        public String getB() {
            return B;
        }

        public void setB(String B) {
            this.B = B;
        }

        public String getC() {
            return C;
        }

        public void setC(String C) {
            this.C = C;
        }

        public String getD() {
            return D;
        }

        public void setD(String D) {
            this.D = D;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
