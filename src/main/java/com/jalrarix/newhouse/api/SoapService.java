/*
 * Builds the one Gson used for API responses, with tolerant adapters that coerce mismatched JSON
 * into ints, longs, doubles and strings instead of failing. Booleans become 1 or 0, text that
 * cannot be parsed becomes zero, and objects or arrays met by a string field are kept as raw JSON
 * through LenientTypeAdapterFactory. getGson registers each adapter for both boxed and primitive
 * types, adds the date adapters and the lenient factory, and caches the result.
 */
package com.jalrarix.newhouse.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalrarix.newhouse.api.provider.LenientTypeAdapterFactory;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Soap的Response序列化相关
 *
 */
public class SoapService {
	private static final String TAG = "SoapService";
	private static final boolean DEBUG = false;
	private static Gson gson;
	/**
	 * JSON null reads as 0 rather than null, so this adapter never leaves an Integer field null.
	 */
	private static final TypeAdapter<Integer> primitiveAsIntAdapter = new TypeAdapter<Integer>() {
		@Override
		public void write(JsonWriter out, Integer value) throws IOException {
			out.value(value);
		}

		@Override
		public Integer read(JsonReader in) throws IOException {
			JsonToken jsonToken = in.peek();
			switch (jsonToken) {
				case BOOLEAN:
					return in.nextBoolean() ? 1 : 0;
				case NULL:
					in.nextNull();
					return 0;
				case NUMBER:
					// nextInt throws when the number has a fraction or does not fit in an int, for
					// example 1.5.
					return in.nextInt();
				case STRING:
					String stringValue = in.nextString();
					// The texts "true" and "false" map to 1 and 0, the same as real booleans.
					if(stringValue.equals("true")){
						return 1;
					}else if(stringValue.equals("false")){
						return 0;
					}else{
						try{
							// A plain integer string such as "42" returns here; text like "12.5",
							// "abc" or "99999999999" drops to the fallback.
							return Integer.parseInt(stringValue);
						}catch (Exception e){
							try {
								// Fallback drops a fraction and every character but digits and the
								// minus sign: "12.5" gives 12, "-3.5" gives -3, "12元" gives 12, and
								// a string with no digits gives 0.
								Pattern pattern = Pattern.compile("[.].*|[^-0-9]");
								Matcher matcher = pattern.matcher(stringValue);
								stringValue = matcher.replaceAll("");
								stringValue = stringValue.trim();
								return Integer.parseInt(stringValue);
							} catch (NumberFormatException e1) {
								// The fallback also yields 0 when the cleaned text still cannot be
								// parsed, for example "99999999999", which keeps all its digits
								// and still overflows an int.
								return 0;
							}
						}
					}
				default:
					// Objects and arrays throw here, unlike the LONG and DOUBLE adapters, which
					// skip them.
					throw new IllegalStateException("Expected BOOLEAN , NUMBER or STRING but was " + jsonToken);
			}
		}
	};

	/**
	 * Numbers come back as their text, for example 12 gives "12", and booleans as "true" or
	 * "false"; JSON null stays null.
	 */
	public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
		@Override
		public String read(final JsonReader in) throws IOException {
			switch (in.peek()) {
				case BOOLEAN:
					return Boolean.toString(in.nextBoolean());
				case NULL:
					in.nextNull();
					return null;
				case BEGIN_OBJECT:
				case BEGIN_ARRAY:
					// read a JsonElement out of an array or a key/value element and return its raw value:
					return LenientTypeAdapterFactory.getRawValue(in);
				default:
					return in.nextString();
			}
		}
		@Override
		public void write(final JsonWriter out, final String value) throws IOException {
			out.value(value);
		}
	};

	/**
	 * Booleans give 1 or 0 and JSON null stays null; text that Long.valueOf rejects, such as
	 * "12.5", gives 0.
	 */
	public static final TypeAdapter<Number> LONG = new TypeAdapter<Number>() {

		@Override
		public Number read(JsonReader in) throws IOException {
			switch (in.peek()) {
				case BOOLEAN:
					return in.nextBoolean() ? 1L : 0L;
				case NULL:
					in.nextNull();
					return null;
				case NUMBER:
					return in.nextLong();
				case STRING:
					try {
						return Long.valueOf(in.nextString());
					} catch (Exception e) {
						return 0L;
					}
				default:
					// Skipping the whole object or array leaves the reader at the next value
					// before 0 is returned.
					in.skipValue();
					return 0L;
			}
		}

		@Override
		public void write(JsonWriter out, Number value) throws IOException {
			out.value(value);
		}
	};
	/**
	 * Same coercion as LONG but with doubles: "3.5" gives 3.5, while "abc" or an object gives 0.
	 */
	public static final TypeAdapter<Number> DOUBLE = new TypeAdapter<Number>() {

		@Override
		public Number read(JsonReader in) throws IOException {
			switch (in.peek()) {
				case BOOLEAN:
					return in.nextBoolean() ? 1d : 0d;
				case NULL:
					in.nextNull();
					return null;
				case NUMBER:
					return in.nextDouble();
				case STRING:
					try {
						return Double.valueOf(in.nextString());
					} catch (Exception e) {
						return 0d;
					}
				default:
					in.skipValue();
					return 0d;
			}
		}

		@Override
		public void write(JsonWriter out, Number value) throws IOException {
			out.value(value);
		}
	};

	public static Gson getGson() {
		// Built on the first call and then reused by every caller, including RetrofitSingleton.
		if (gson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Gson looks adapters up by exact type, so each one is registered for both the boxed
			// and the primitive form.
			gsonBuilder.registerTypeAdapter(Integer.class, primitiveAsIntAdapter);
			gsonBuilder.registerTypeAdapter(int.class, primitiveAsIntAdapter);
			gsonBuilder.registerTypeAdapter(String.class, STRING);
			gsonBuilder.registerTypeAdapter(Long.class, LONG);
			gsonBuilder.registerTypeAdapter(long.class, LONG);
			gsonBuilder.registerTypeAdapter(Double.class, DOUBLE);
			gsonBuilder.registerTypeAdapter(double.class, DOUBLE);
			gsonBuilder.registerTypeAdapter(Date.class, new GsonDateDeserializer());
			gsonBuilder.registerTypeAdapter(Date.class, new GsonDateSerializer());
			gsonBuilder.registerTypeAdapterFactory(new LenientTypeAdapterFactory());
			// Lenient mode lets the reader accept JSON that strict parsing rejects, such as
			// unquoted names.
			gsonBuilder.setLenient();
			gson = gsonBuilder.create();
		}
		return gson;
	}

}
