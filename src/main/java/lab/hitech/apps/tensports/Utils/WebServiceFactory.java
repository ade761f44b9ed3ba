/*
 * Builds the Retrofit client for the events service and parses each response with Gson into
 * ResponseModelForService. Each call to getInstanceSports builds a new client from
 * AppConstants.baseUrl as it is at that moment, so a changed baseUrl only reaches clients built
 * afterwards.
 */
package lab.hitech.apps.tensports.Utils;

import android.os.Handler;
import android.os.Looper;

import lab.hitech.apps.tensports.Model.ResponseModelForService;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class WebServiceFactory {

    public interface SportsService {
        /**
         * Retrofit leaves a null query value out of the url, which is why MainActivityTest sees no
         * key in the path.
         */
        @GET("events")
        Call<ResponseModelForService> getEvents(@Query("limit") int limit, @Query("key") String key, @Query("version") String version);
    }

    public static SportsService getInstanceSports() {
        final Handler main = new Handler(Looper.getMainLooper());
        // Retrofit requires baseUrl to end in '/', and resolves "events" against it; for example,
        // a base of /gone/ gives /gone/events.
        return new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they run on the main thread, as Retrofit does on a device.
                .callbackExecutor(main::post)
                .build()
                .create(SportsService.class);
    }
}
