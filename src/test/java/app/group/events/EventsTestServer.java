package app.group.events;

import com.dalvivel.android.data.api.DalvivelApiService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import server.BackendServer;

/** The server stand-in with alice (1) and bob (2) in group 10, and the API as alice calls it. */
public final class EventsTestServer {
    public final BackendServer server = new BackendServer("{\"users\": ["
            + "{\"id\": 1, \"username\": \"alice\", \"password\": \"pw\", \"name\": \"Alice\"},"
            + "{\"id\": 2, \"username\": \"bob\", \"password\": \"pw\", \"name\": \"Bob\"}],"
            + "\"groups\": [{\"id\": 10, \"friendlyName\": \"Team\", \"memberIds\": [1, 2]}]}");
    public final DalvivelApiService api;

    public EventsTestServer() throws Exception {
        server.start();
        String token = server.accessToken("alice");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        api = new Retrofit.Builder().baseUrl(server.url()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(DalvivelApiService.class);
    }
}
