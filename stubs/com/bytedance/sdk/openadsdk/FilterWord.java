package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for a Pangle dislike reason (plain stand-in: the closed SDK is not rebuilt).
 */
public class FilterWord {

    /**
     * Only the name is kept here; Pangle's FilterWord also has an id.
     */
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
