/*
 * Logs alice in with a password, registers a device for her, and stores that device's client
 * credentials as an account. It then overwrites the saved access token with "expired". A
 * setProperty call through the app's Retrofit client must still reach the server: afterwards the
 * property is set on user 1 and the saved token has changed.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import app.notify.AccountUtils;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.data.api.AuthenticationService;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.ApplicationDTO;
import com.dalvivel.android.data.api.dto.PropertyDto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Staying logged in: a call the server answers 401 gets a fresh token and is sent again as it was. */
public class ApiClientTest extends StartFixture.Case {
    @Test
    public void expiredTokenIsRefreshedAndThePutRepeatedWithItsBody() {
        Context context = RuntimeEnvironment.getApplication();
        AuthenticationService auth = DalvivelApplication.getRetrofit(context).create(AuthenticationService.class);
        // The access token from this password login is used only to register the device below.
        String password = auth.authenticateWithPassword("alice", "secret1", null).blockingGet().getAccessToken();
        ApplicationDTO device = auth.registerApplication(new ApplicationDTO.Builder().setName("phone").build(),
                "Bearer " + password).blockingGet();
        // Stores the registered client id and secret under alice's account, so they are on hand
        // for getting a fresh token.
        AccountUtils.addAccount(context, "alice", device.getClientId(), device.getClientSecret());
        // Overwrites the saved token with a value the server rejects, so the next call first
        // receives a 401.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("api_access_token", "expired").apply();

        DalvivelApiService api = DalvivelApplication.getRetrofit(context).create(DalvivelApiService.class);
        api.setProperty(new PropertyDto("push.disable_chat.10", "true")).blockingAwait();

        // The value is on the server only if the repeated PUT carried the original body.
        assertEquals("true", fixture.server.user(1).getAsJsonObject("properties").get("push.disable_chat.10").getAsString());
        // The saved token has changed, so the fresh token was stored.
        assertNotEquals("expired", PreferenceManager.getDefaultSharedPreferences(context).getString("api_access_token", null));
    }
}
