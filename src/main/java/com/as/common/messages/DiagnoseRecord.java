/*
 * A message built only through setters; it has no getters, so its fields are read only from its
 * serialized form.
 */
package com.as.common.messages;

/**
 * The change of one diagnose record that the server makes for its command.
 */
public class DiagnoseRecord extends ReplaceableInfo {
    private long linkId;
    private String description;
    private String newName;
    /**
     * Defaults to false unless set.
     */
    private boolean duplicateRequest;
    private long derivedFromId;
    /**
     * A date without a time of day; UiUtils.toDateValue produces this type from a java.util.Date.
     */
    private java.sql.Date fy_from_date;

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setDuplicateRequest(boolean duplicateRequest) {
        this.duplicateRequest = duplicateRequest;
    }

    public void setDerivedFromId(long derivedFromId) {
        this.derivedFromId = derivedFromId;
    }

    public void setFy_from_date(java.sql.Date fy_from_date) {
        this.fy_from_date = fy_from_date;
    }
}
