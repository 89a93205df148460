/*
 * Builds the body of the ad request. A caller fills the five nested parts through setters only,
 * and Gson turns the tree into JSON; since the keys are the field names, renaming a field changes
 * the key the server receives. Nothing here reads the values back. A part that is never set stays
 * null, while int, long, float, double and boolean fields always carry a value, which is zero or
 * false when unset.
 */
package com.example.ad.bean.adbean;

/**
 * Body of the ad request, sent as JSON by Gson: the keys are the field names.
 */
public class AdRequestBean {
    /**
     * Each part is its own object. With a default Gson a null part is left out of the JSON, not
     * sent as null.
     */
    private DeviceBean device;
    private GeoBean geo;
    private MediaBean media;
    private NetworkBean network;
    private PosBean pos;

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setGeo(GeoBean geo) {
        this.geo = geo;
    }

    public void setMedia(MediaBean media) {
        this.media = media;
    }

    public void setNetwork(NetworkBean network) {
        this.network = network;
    }

    public void setPos(PosBean pos) {
        this.pos = pos;
    }

    /**
     * id is sent as a string. need_rendered_ad goes out as false unless its setter is called,
     * since a boolean has no null.
     */
    public static class PosBean {
        private String id;
        private boolean need_rendered_ad;

        public void setId(String id) {
            this.id = id;
        }

        public void setNeed_rendered_ad(boolean need_rendered_ad) {
            this.need_rendered_ad = need_rendered_ad;
        }
    }

    /**
     * Three plain strings; any that are left unset stay null and are omitted.
     */
    public static class MediaBean {
        private String app_id;
        private String app_bundle_id;
        private String app_version;

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setApp_bundle_id(String app_bundle_id) {
            this.app_bundle_id = app_bundle_id;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }
    }

    /**
     * The int fields device_type, screen_height, screen_width and orientation are sent as 0 when
     * unset, so the server cannot tell an unset value from a real zero. Unset strings are omitted.
     */
    public static class DeviceBean {
        private String idfa;
        private String openudid;
        private String imei;
        private String android_id;
        private String mac;
        private String model;
        private String manufacturer;
        private int device_type;
        private String os;
        private String os_version;
        private int screen_height;
        private int screen_width;
        private int orientation;
        private String ua;

        public void setIdfa(String idfa) {
            this.idfa = idfa;
        }

        public void setOpenudid(String openudid) {
            this.openudid = openudid;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public void setScreen_height(int screen_height) {
            this.screen_height = screen_height;
        }

        public void setScreen_width(int screen_width) {
            this.screen_width = screen_width;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }
    }

    /**
     * All four fields are numbers, so an unset GeoBean still sends 0 for each. A lat and lng of 0
     * is a real position, not an absent one.
     */
    public static class GeoBean {
        private long coord_time;
        private double lat;
        private double lng;
        private float location_accuracy;

        public void setCoord_time(long coord_time) {
            this.coord_time = coord_time;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLocation_accuracy(float location_accuracy) {
            this.location_accuracy = location_accuracy;
        }
    }

    /**
     * Two int codes, sent as 0 when their setters are never called.
     */
    public static class NetworkBean {
        private int carrier;
        private int connect_type;

        public void setCarrier(int carrier) {
            this.carrier = carrier;
        }

        public void setConnect_type(int connect_type) {
            this.connect_type = connect_type;
        }
    }
}
