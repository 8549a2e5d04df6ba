package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Warning: For internal use inside the SafeDK module only.
 *
 * Used Create synthetic methods which dynamically calls the class and methods specified in this annotation.
 * i.e.
 *
 * @SafeDKBridge(className = "android.location.LocationManager", methodName = "getLastKnownLocation", paramTypes={"java.lang.String"})
 * static public Location myGetLastKnownLocation(LocationManager manager, String provider) {
 * return manager.getLastKnownLocation(provider);
 * }
 * <p>
 * Another way to use the annotation is through Bridge annotations
 *
 * @SbridgeSpecList(
 * value={
 *
 * @sBridgeAnnotation(newParams={"1","Params","Here"}),
 * @sBridgeAnnotation(newParams={"2","Checked","Too"}) })
 * @components={"otherClass", "ShouldBeHere"}
 * @SafeDKBridge(className = "android.location.LocationManager", methodName = "getLastKnownLocation", paramTypes={"java.lang.String"})
 * static public Location myGetLastKnownLocation(LocationManager manager, String provider) {
 * return manager.getLastKnownLocation(provider);
 * }
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SafeDKBridge {

  /**
   * Fully qualified name of the class whose method is bridged, such as "okhttp3.RealCall".
   */
  String className();

  /**
   * Method name as it appears in the bytecode, so a constructor is written "<init>" and a Kotlin
   * internal name keeps its "$okhttp" suffix.
   */
  String methodName();

  /**
   * Generic method inputs will appear here as Object type
   */
  String[] paramTypes() default {};

  /**
   * Generic method return type will appear here as Object
   */
  String returnType() default "";

  /**
   * For internal use with the Partial Module only.
   */
  String[] sdks() default {};
}
