/*
 * Declares no endpoints and carries only class-level configuration for the SecondPay base URL key.
 * Its header template holds only the device id and app channel, and @Deprecated makes the compiler
 * warn wherever it is referenced.
 */
package com.jalrarix.taofang.net.http;

import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

@Deprecated
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;app_channel=<app_channel>}")
@ParamQuerys({"cityKey={city}", "phone={phone}", "city={city}", "client={client}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{SecondPay}")
public interface SecondPayService {
}
