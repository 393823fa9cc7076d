package com.as.common.messages;

/**
 * A problem (disease) type that a diagnose can name.
 */
public class ProblemInfo extends NamedInfo {
}
