package com.android.sns.sdk.entry;

/**
 * Age-rating config that GlobalEntryHolder caches.
 */
public class AgeAppropriateEntry extends BaseStringEntry {
    /**
     * No JsonParse fields, so only baseJson holds the parsed text.
     */
    public AgeAppropriateEntry(String jsonStr) {
        super(jsonStr);
    }
}
