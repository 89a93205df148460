package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for a Pangle dislike reason (plain stand-in: the closed SDK is not rebuilt).
 */
public class FilterWord {

    private final String id;
    private final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
