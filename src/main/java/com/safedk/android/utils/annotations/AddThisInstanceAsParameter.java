package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used to say you want that the method being bridged to have this instance as parameter
 * with type of source class
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AddThisInstanceAsParameter {
}
