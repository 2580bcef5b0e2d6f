package com.jalrarix.newhouse.constant;

/**
 * App-wide values that the screens share at run time.
 */
public class App {

    /**
     * Parameters of the apartment (Azn) service: the city key sent with its requests (set when the
     * city changes), the login switch ("1" once a user is signed in, "" after logout) and the cache
     * key of the rent configuration, which is kept per city.
     */
    public static class AznConstant {
        private static final String AZN_CONF_KEY_PREFIX = "azn_conf_key";

        public static String CITY = "";

        public static String CAS_SWITCH = "";

        public static String Azn_Conf_Key = AZN_CONF_KEY_PREFIX;

        /** Points the config cache key at the current city, so each city keeps its own config. */
        public static void setAznConfKey() {
            Azn_Conf_Key = AZN_CONF_KEY_PREFIX + "_" + CITY;
        }
    }
}
