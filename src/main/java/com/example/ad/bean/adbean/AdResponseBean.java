/*
 * Models the ad server's answer and picks one ad out of it. Gson fills these classes by field
 * name. AdData has no field matching the position-id keys under "data", so it must be read through
 * AdDataDeserializer; without it adinfo stays null. The getters only return what Gson set, so a
 * list or object absent from the JSON comes back null and a missing number as 0.
 */
package com.example.ad.bean.adbean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The ad server's answer, read by Gson:
 * {"data": {"POS_ID": [{"interact_type": 0|1, "click_link": "...", "impression_link": ["..."],
 * "click_link2": ["..."], "video": {"v_url", "end_img_url", "end_icon_url", "end_title",
 * "end_rating": 4.5, "end_comments": 123, "end_description", "end_button_url",
 * "video_tracking": {"v_progress_tracking_event": [{"millisec": 3000, "url": ["..."]}]}}}]}}.
 * The ads under "data" are keyed by position id; AdDataDeserializer takes the first ad found.
 */
public class AdResponseBean {
    private AdData data;

    public AdData getData() {
        return data;
    }

    /**
     * Holds only the chosen ad; the position id it came under is not kept.
     */
    public static class AdData {
        private AdInfoBean adinfo;

        public AdInfoBean getAdinfo() {
            return adinfo;
        }
    }

    public static class AdDataDeserializer implements JsonDeserializer<AdData> {
        @Override
        public AdData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            AdData adData = new AdData();
            // Walks the keys of "data" in the order the JsonObject keeps them, which is the order
            // of the JSON, so the first qualifying position wins. A "data" that is not an object
            // makes getAsJsonObject throw.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonElement ads = entry.getValue();
                // Skips values that are not arrays or are empty arrays. For example, {"a": [],
                // "b": [ad1, ad2]} gives ad1 of "b". When nothing qualifies, the caller still gets
                // an AdData whose adinfo is null.
                if (ads.isJsonArray() && ads.getAsJsonArray().size() > 0) {
                    // Only the first element is read. It goes through the context so that nested
                    // beans use the same Gson settings; later ads in the array and later positions
                    // are dropped.
                    adData.adinfo = context.deserialize(ads.getAsJsonArray().get(0), AdInfoBean.class);
                    break;
                }
            }
            return adData;
        }
    }

    /**
     * The two link lists are null, not empty, when their key is absent, so callers check them
     * before iterating.
     */
    public static class AdInfoBean {
        private int interact_type;
        private String click_link;
        private List<String> impression_link;
        private List<String> click_link2;
        private VideoBean video;

        public int getInteract_type() {
            return interact_type;
        }

        public String getClick_link() {
            return click_link;
        }

        public List<String> getImpression_link() {
            return impression_link;
        }

        public List<String> getClick_link2() {
            return click_link2;
        }

        public VideoBean getVideo() {
            return video;
        }
    }

    /**
     * A missing end_rating reads as 0.0 and a missing end_comments as 0, the same as real zero
     * values.
     */
    public static class VideoBean {
        private String v_url;
        private String end_img_url;
        private String end_icon_url;
        private String end_title;
        private float end_rating;
        private int end_comments;
        private String end_description;
        private String end_button_url;
        private VideoTrackingBean video_tracking;

        public String getV_url() {
            return v_url;
        }

        public String getEnd_img_url() {
            return end_img_url;
        }

        public String getEnd_icon_url() {
            return end_icon_url;
        }

        public String getEnd_title() {
            return end_title;
        }

        public float getEnd_rating() {
            return end_rating;
        }

        public int getEnd_comments() {
            return end_comments;
        }

        public String getEnd_description() {
            return end_description;
        }

        public String getEnd_button_url() {
            return end_button_url;
        }

        public VideoTrackingBean getVideo_tracking() {
            return video_tracking;
        }
    }

    public static class VideoTrackingBean {
        private List<VideoProgressTrackingEventBean> v_progress_tracking_event;

        public List<VideoProgressTrackingEventBean> getV_progress_tracking_event() {
            return v_progress_tracking_event;
        }
    }

    /**
     * Each event pairs an int millisec with a list of URLs. The list is null when "url" is absent,
     * and a missing millisec reads as 0.
     */
    public static class VideoProgressTrackingEventBean {
        private int millisec;
        private List<String> url;

        public int getMillisec() {
            return millisec;
        }

        public List<String> getUrl() {
            return url;
        }
    }
}
