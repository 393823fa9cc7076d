package com.as.common.messages;

/**
 * A medicine of the clinic.
 */
public class MedicineInfo extends ReplaceableInfo {
}
