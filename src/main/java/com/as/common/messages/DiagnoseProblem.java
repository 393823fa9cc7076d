package com.as.common.messages;

/**
 * One problem of a diagnose: the problem type and its description.
 */
public class DiagnoseProblem extends IdInfo {
    private long problemId;
    private String description;

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
