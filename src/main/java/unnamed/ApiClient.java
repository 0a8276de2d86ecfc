package unnamed;

import android.content.Context;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

/**
 * Singleton; the rest client is built once and shared.
 */
public class ApiClient
{
    private Context context;
    private static ApiClient instance;
    private static RestClient retrofit;

    private ApiClient(Context context)
    {
        this.context = context;

        // Requests go to this base URL over plain HTTP.
        retrofit = (new RestClient.Builder()).baseUrl("http://api.recorder-service.example").addConverterFactory(JsonConverterFactory.create())
                .client(createClient(createLoggingInterceptor(), this.createStethoInterceptor(), this.createRequestInterceptor())).build();
    }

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

    public ReferrerApi getApi()
    {
        return retrofit.create(ReferrerApi.class);
    }

    /**
     * The three interceptors are accepted but not added, so the client has default settings.
     */
    public HttpClient createClient(LoggingInterceptor loggingInterceptor, StethoInterceptor stethoInterceptor, RequestInterceptor requestInterceptor) {
        return new HttpClient.Builder().build();
    }

    public LoggingInterceptor createLoggingInterceptor()
    {
        // Level BODY writes full request and response bodies to logcat.
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor((s) -> ApiClient.log(s));
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public StethoInterceptor createStethoInterceptor()
    {
        StethoInterceptor stethoInterceptor = new StethoInterceptor();
        return stethoInterceptor;
    }

    public RequestInterceptor createRequestInterceptor() {
        return new RequestInterceptor(context);
    }
}
