/*
 * Declares the one call, which posts install-referrer values as a JSON object of string pairs and
 * returns a ResponsePayload.
 */
package unnamed;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReferrerApi {

    @POST("/v1/install_referrer/save_install_referrer_logs")
    Call<ResponsePayload> saveInstallReferrerLogs(@Body
                                             HashMap<String, String> values);
}
