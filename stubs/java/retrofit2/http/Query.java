// Stand-in for Retrofit 2 (the project's modified build of com.squareup.retrofit2:retrofit, which no
// registry serves): a query parameter (an Iterable or array repeats it; null leaves it out).
package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    String value();

    boolean encoded() default false;
}
