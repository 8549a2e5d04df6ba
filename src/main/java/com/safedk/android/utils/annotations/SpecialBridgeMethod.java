/*
 * Runtime-retained marker annotation with no members, set on bridge methods.
 */
package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SpecialBridgeMethod {
}
