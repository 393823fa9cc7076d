package com.as.common.messages;

/**
 * A person who collects samples or payments for the clinic.
 */
public class CollectionBoy extends IdInfo {
}
