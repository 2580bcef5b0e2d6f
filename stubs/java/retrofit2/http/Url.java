// Stand-in for Retrofit 2 (the project's modified build of com.squareup.retrofit2:retrofit, which no
// registry serves): the request URL, resolved against the base URL.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {
}
