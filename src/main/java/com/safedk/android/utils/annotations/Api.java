package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Annotation to Mark SafeDK API -> allowed to only extend android framework classes (android.ext.whatever)
 *    * name - apis has same name through all apps (persistStuff(), writeFile(), etc.)
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Api {
    /**
     * Defaults to an empty string when no shared name is given.
     */
    String name() default "";
    /**
     * Defaults to false unless set.
     */
    boolean premium() default false;
}
