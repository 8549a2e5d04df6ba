package com.safedk.android.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows multiple disjoint sets of annotations.
 * Used to express the most complex dependencies.
 *
 * To express independency in one direction and dependence in
 * another direction declare a set and use it with both directions.
 *
 * To express different dependencies for sets of methodsAND express
 * dependency in one direction and independence in another,
 * declare 2 different sets and use only one of them in the dependent
 * and depend the other set using @SpeialsDependet. Don't use sets
 * that are only independent in one direction and not just in every option.
 * In other words, don't assume there is a AND operator between sets,
 * stick to -> OR ->.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SpecialsDependents {
    // Each entry names a set; only OR holds between sets, never AND, so a dependency must hold in
    // every option.
    String[] value();
}
