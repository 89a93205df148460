/*
 * Plain bean of six strings and three ints with getters and setters. Unlike AdNum and BaseData it
 * is not Serializable, so it cannot be put into an Intent or Bundle as a Serializable extra as it
 * stands.
 */
package com.renbefen.android.bean;

public class CardRoomResult {
    private String duuid;
    private String game;
    /**
     * Kept as text: a value such as "12.5" must be parsed before arithmetic, and parsing throws on
     * null, empty or non-numeric strings.
     */
    private String income;
    private String base;
    private String code;
    private String card_id;
    /**
     * Int flags; each is 0 until set.
     */
    private int is_ad;
    private int is_max_change;
    private int type;

    public String getDuuid() {
        return duuid;
    }

    public void setDuuid(String duuid) {
        this.duuid = duuid;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public int getIs_max_change() {
        return is_max_change;
    }

    public void setIs_max_change(int is_max_change) {
        this.is_max_change = is_max_change;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
