package com.as.common.messages;

/**
 * A record that a command can change or replace with another record, named by its id.
 */
public class ReplaceableInfo extends NamedInfo {
    private String command;
    private String replacementId;

    public void setCommand(String command) {
        this.command = command;
    }

    public void setReplacementId(String replacementId) {
        this.replacementId = replacementId;
    }
}
