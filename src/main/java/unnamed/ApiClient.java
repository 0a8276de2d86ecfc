/*
 * Builds one Retrofit instance, bound to the application context, that turns ReferrerApi into HTTP
 * calls with JSON bodies encoded by Gson. getInstance creates it lazily on first use. The
 * constructor sets the base URL and the OkHttp client, and getApi makes a proxy from that
 * instance. The helper factories build the logging, Stetho and request interceptors that are
 * handed to createClient.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{
    private Context context;
    private static ApiClient instance;
    private static Retrofit retrofit;

    private ApiClient(Context context)
    {
        this.context = context;

        // Requests go to this base URL over plain HTTP; the "referrer.api.url" system property
        // points it at another server.
        retrofit = (new Retrofit.Builder()).baseUrl(System.getProperty("referrer.api.url", "http://api.recorder-service.example")).addConverterFactory(GsonConverterFactory.create())
                .client(createClient(createLoggingInterceptor(), this.createStethoInterceptor(), this.createRequestInterceptor())).build();
    }

    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not held
     * beyond its own life.
     */
    public static ApiClient getInstance(Context context) {
        if(instance == null)
        {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    private static void log(String message) {
        Log.d("Logger ", message);
    }

    /**
     * Each call asks Retrofit for a new proxy; ReferrerTracker calls this once per request.
     */
    public ReferrerApi getApi()
    {
        return retrofit.create(ReferrerApi.class);
    }

    public OkHttpClient createClient(HttpLoggingInterceptor loggingInterceptor, StethoInterceptor stethoInterceptor, RequestInterceptor requestInterceptor) {
        return new OkHttpClient.Builder().build();
    }

    public HttpLoggingInterceptor createLoggingInterceptor()
    {
        // Logs full request and response bodies, sending each line to Log.d under the tag "Logger
        // ".
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor((s) -> ApiClient.log(s));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public StethoInterceptor createStethoInterceptor()
    {
        return new StethoInterceptor();
    }

    public RequestInterceptor createRequestInterceptor() {
        return new RequestInterceptor(context);
    }
}
