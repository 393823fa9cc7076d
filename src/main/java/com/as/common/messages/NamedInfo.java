package com.as.common.messages;

/**
 * The base of the records that the client shows and looks up by name.
 */
public class NamedInfo extends IdInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
