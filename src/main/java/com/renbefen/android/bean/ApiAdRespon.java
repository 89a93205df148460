/*
 * Gson model for an ad response. DataBean carries the list of ads; each AdBean describes one ad by
 * id, click link, integer type codes, image size, app package, an optional video, and lists of
 * URLs for impression, click and coded tracking events. VideoBean adds the video URL, duration,
 * end image and title, plus a VideoTrackingBean whose lists hold URLs for mute, unmute, close and
 * timed progress events. With Gson's default naming each field is filled from the JSON key of the
 * same name, so renaming a field breaks parsing unless a SerializedName keeps the key.
 */
package com.renbefen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiAdRespon {

    /**
     * Static, so Gson can create it without an enclosing ApiAdRespon instance.
     */
    public static class DataBean {
        /**
         * Gson fills adList from the JSON key given in this annotation rather than the field name;
         * if that key is absent adList stays null, so callers must check it before iterating.
         */
        @SerializedName("5E0037BC1E81")
        private List<AdBean> adList;

        /**
         * Returns the list as held, not a copy, so changes made by the caller show up in this
         * bean.
         */
        public List<AdBean> getAdList() {
            return adList;
        }

        public void setAdList(List<AdBean> adList) {
            this.adList = adList;
        }

        /**
         * One ad entry; any key missing from the JSON leaves its field at null or 0.
         */
        public static class AdBean {
            private String ad_id;
            /**
             * A single link string, while click_link2 below holds a list of links.
             */
            private String click_link;
            /**
             * The three int type fields are codes whose meanings are not defined here; an absent
             * key reads as 0, which cannot be told apart from a real 0.
             */
            private int interact_type;
            private int platform_type;
            private int crt_type;
            /**
             * Width and height are ints: 640 and 360 give 0.5625 only after a float cast, because
             * int division 360/640 yields 0; both are 0 when omitted, so check before dividing.
             */
            private int img_w;
            private int img_h;
            private String app_package;
            private int ad_spec;
            /**
             * Null for ads whose JSON has no video object.
             */
            private VideoBean video;
            /**
             * Lists of URL strings; each may be null when its key is absent, or empty when the
             * array is empty.
             */
            private List<String> impression_link;
            private List<String> click_link2;
            /**
             * Each entry pairs one int event code with its own list of URLs.
             */
            private List<AdTrackingBean> ad_tracking;

            public String getAd_id() {
                return ad_id;
            }

            public void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }

            public String getClick_link() {
                return click_link;
            }

            public void setClick_link(String click_link) {
                this.click_link = click_link;
            }

            public int getInteract_type() {
                return interact_type;
            }

            public void setInteract_type(int interact_type) {
                this.interact_type = interact_type;
            }

            public int getPlatform_type() {
                return platform_type;
            }

            public void setPlatform_type(int platform_type) {
                this.platform_type = platform_type;
            }

            public int getCrt_type() {
                return crt_type;
            }

            public void setCrt_type(int crt_type) {
                this.crt_type = crt_type;
            }

            public int getImg_w() {
                return img_w;
            }

            public void setImg_w(int img_w) {
                this.img_w = img_w;
            }

            public int getImg_h() {
                return img_h;
            }

            public void setImg_h(int img_h) {
                this.img_h = img_h;
            }

            public String getApp_package() {
                return app_package;
            }

            public void setApp_package(String app_package) {
                this.app_package = app_package;
            }

            public int getAd_spec() {
                return ad_spec;
            }

            public void setAd_spec(int ad_spec) {
                this.ad_spec = ad_spec;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public List<String> getImpression_link() {
                return impression_link;
            }

            public void setImpression_link(List<String> impression_link) {
                this.impression_link = impression_link;
            }

            public List<String> getClick_link2() {
                return click_link2;
            }

            public void setClick_link2(List<String> click_link2) {
                this.click_link2 = click_link2;
            }

            public List<AdTrackingBean> getAd_tracking() {
                return ad_tracking;
            }

            public void setAd_tracking(List<AdTrackingBean> ad_tracking) {
                this.ad_tracking = ad_tracking;
            }

            public static class VideoBean {
                private String v_url;
                private int v_duration;
                private String end_img_url;
                private String end_title;
                /**
                 * Null when the video object carries no tracking block.
                 */
                private VideoTrackingBean video_tracking;

                public String getV_url() {
                    return v_url;
                }

                public void setV_url(String v_url) {
                    this.v_url = v_url;
                }

                public int getV_duration() {
                    return v_duration;
                }

                public void setV_duration(int v_duration) {
                    this.v_duration = v_duration;
                }

                public String getEnd_img_url() {
                    return end_img_url;
                }

                public void setEnd_img_url(String end_img_url) {
                    this.end_img_url = end_img_url;
                }

                public String getEnd_title() {
                    return end_title;
                }

                public void setEnd_title(String end_title) {
                    this.end_title = end_title;
                }

                public VideoTrackingBean getVideo_tracking() {
                    return video_tracking;
                }

                public void setVideo_tracking(VideoTrackingBean video_tracking) {
                    this.video_tracking = video_tracking;
                }

                /**
                 * Four tracking lists: three plain URL lists and one list of progress entries.
                 */
                public static class VideoTrackingBean {
                    private List<String> v_mute_tracking_event;
                    private List<String> v_unmute_tracking_event;
                    /**
                     * Unlike the plain URL lists, each entry here also carries an int millisec
                     * value.
                     */
                    private List<VProgressTrackingEventBean> v_progress_tracking_event;
                    private List<String> v_close_tracking_event;

                    public List<String> getV_mute_tracking_event() {
                        return v_mute_tracking_event;
                    }

                    public void setV_mute_tracking_event(List<String> v_mute_tracking_event) {
                        this.v_mute_tracking_event = v_mute_tracking_event;
                    }

                    public List<String> getV_unmute_tracking_event() {
                        return v_unmute_tracking_event;
                    }

                    public void setV_unmute_tracking_event(List<String> v_unmute_tracking_event) {
                        this.v_unmute_tracking_event = v_unmute_tracking_event;
                    }

                    public List<VProgressTrackingEventBean> getV_progress_tracking_event() {
                        return v_progress_tracking_event;
                    }

                    public void setV_progress_tracking_event(List<VProgressTrackingEventBean> v_progress_tracking_event) {
                        this.v_progress_tracking_event = v_progress_tracking_event;
                    }

                    public List<String> getV_close_tracking_event() {
                        return v_close_tracking_event;
                    }

                    public void setV_close_tracking_event(List<String> v_close_tracking_event) {
                        this.v_close_tracking_event = v_close_tracking_event;
                    }

                    /**
                     * Example: {"millisec": 5000, "url": [u1, u2]} becomes one entry with millisec
                     * 5000 and a two-item url list.
                     */
                    public static class VProgressTrackingEventBean {
                        private int millisec;
                        private List<String> url;

                        public int getMillisec() {
                            return millisec;
                        }

                        public void setMillisec(int millisec) {
                            this.millisec = millisec;
                        }

                        public List<String> getUrl() {
                            return url;
                        }

                        public void setUrl(List<String> url) {
                            this.url = url;
                        }
                    }
                }
            }

            /**
             * Pairs an int event code with the URLs tied to it.
             */
            public static class AdTrackingBean {
                private int tracking_event;
                private List<String> tracking_url;

                public int getTracking_event() {
                    return tracking_event;
                }

                public void setTracking_event(int tracking_event) {
                    this.tracking_event = tracking_event;
                }

                public List<String> getTracking_url() {
                    return tracking_url;
                }

                public void setTracking_url(List<String> tracking_url) {
                    this.tracking_url = tracking_url;
                }
            }
        }
    }
}
