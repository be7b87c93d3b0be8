/*
 * Marker annotation with source-only retention, listed in Javadoc and carrying no members.
 */
package com.alvaza.redjewel.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface Demo {
}
