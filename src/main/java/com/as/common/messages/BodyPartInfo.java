package com.as.common.messages;

/**
 * A body part, which belongs to a group.
 */
public class BodyPartInfo extends ReplaceableInfo {
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
