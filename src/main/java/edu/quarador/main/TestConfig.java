/*
 * Runtime-visible marker with no values, applicable only to types such as test-holder classes.
 */
package edu.quarador.main;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TestConfig {
}
