package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotating that a certain class is an extension class of a partial
 * Used by transformTask to decide what files to take into account as extensions
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PartialClassExtension {
    /**
     * Names the partial that this class extends; both extension classes here use "Network".
     */
    String partialName();
}
