// Stand-in for Retrofit 2 (the project's modified build, which no registry serves): supplies the
// values of the "{key}" templates in @ParamUrl, @ParamQuerys and @ParamHeaders.
package retrofit2;

public interface ParamProvider {
    /** The value of a header template, e.g. "deviceid=<deviceId>;phone=<phone>". */
    Object getHeaderParam(String param);

    /** The value of a common query parameter key, e.g. "city". */
    Object getQueryParam(String param);

    /** The base URL for a service key, e.g. "Base". */
    Object getUrlParam(String param);
}
