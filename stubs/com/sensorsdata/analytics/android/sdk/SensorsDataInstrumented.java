// Stand-in for the @SensorsDataInstrumented marker of the Sensors Analytics SDK (not served by Maven Central): marks a
// method whose body calls the SDK's auto-track hooks.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
