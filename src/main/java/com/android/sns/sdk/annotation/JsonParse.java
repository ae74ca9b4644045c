package com.android.sns.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entry field that BaseStringEntry fills from the JSON key named by from.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonParse {
    /**
     * The exact JSON key; RUNTIME retention is needed because BaseStringEntry reads this by
     * reflection.
     */
    String from();
}
