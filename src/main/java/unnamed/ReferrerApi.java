package unnamed;

import java.util.HashMap;

/**
 * Posts the referrer fields as a JSON body of string pairs.
 */
public interface ReferrerApi {

    @PostEndpoint("/v1/install_referrer/save_install_referrer_logs")
    ApiCall<ResponsePayload> saveInstallReferrerLogs(@BodyParam
                                             HashMap<String, String> values);
}
