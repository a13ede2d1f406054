// Stand-in for the host platform's type kd.sdk.annotation.SdkPublic: plain, in memory, not the platform.
package kd.sdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface SdkPublic {
    String scriptName() default "";
}
