// Stand-in for Retrofit 2 (the project's modified build of com.squareup.retrofit2:retrofit, which no
// registry serves): the base URL of a service. "{key}" is asked of the ParamProvider (getUrlParam), any other value is the URL itself.
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamUrl {
    String[] value();
}
