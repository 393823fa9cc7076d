package com.as.common.messages;

/**
 * A group of inventory items, such as the items of one lab test.
 */
public class ItemGroup extends IdInfo {
}
