// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): turns a Call into
// the return type of a service method (e.g. an RxJava Observable).
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    /** The type the response body is converted to. */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for {@code returnType}, or null when this factory does not handle it. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Types.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Types.getRawType(type);
        }
    }
}
