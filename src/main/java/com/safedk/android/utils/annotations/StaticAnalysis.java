package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Annotation to Mark SafeDK Method -> will analyzed by static code analysts for signatures such as "okhtt3", "twitter"
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StaticAnalysis {
    /**
     * Defaults to an empty string when no category is given.
     */
    String category() default "";
}
