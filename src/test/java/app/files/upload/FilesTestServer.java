/*
 * Starts a BackendServer seeded from an inline JSON document and exposes, for the files tests, the
 * API as alice calls it along with a Group model that matches the seeded group.
 */
package app.files.upload;

import com.dalvivel.android.TestDalvivelApplication;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.model.Account;
import com.dalvivel.android.model.Group;

import server.BackendServer;

/**
 * The server stand-in with alice (1) in group 10 of account 100, holding a folder "Docs" (20,
 * with "inner.txt" 23), "a.txt" (21: 3 bytes, oldest) and "b.txt" (22: 1 byte, newest); the API
 * as alice calls it.
 */
public final class FilesTestServer {
    public final BackendServer server = new BackendServer("{\"users\": ["
            + "{\"id\": 1, \"username\": \"alice\", \"password\": \"pw\", \"name\": \"Alice\"}],"
            + "\"groups\": [{\"id\": 10, \"friendlyName\": \"Team\", \"account\": {\"id\": 100}, \"memberIds\": [1]}],"
            + "\"files\": [{\"id\": 20, \"groupId\": 10, \"friendlyName\": \"Docs\", \"contentType\": \"@folder\", \"lastModified\": 2000},"
            + "{\"id\": 21, \"groupId\": 10, \"friendlyName\": \"a.txt\", \"contentType\": \"text/plain\", \"size\": 3, \"lastModified\": 1000, \"text\": \"abc\"},"
            + "{\"id\": 22, \"groupId\": 10, \"friendlyName\": \"b.txt\", \"contentType\": \"text/plain\", \"size\": 1, \"lastModified\": 3000, \"text\": \"b\"},"
            + "{\"id\": 23, \"groupId\": 10, \"parentId\": 20, \"friendlyName\": \"inner.txt\", \"contentType\": \"text/plain\"}]}");
    public final DalvivelApiService api;
    /**
     * Built with the seeded group's ids, group 10 in account 100, so presenter calls made with it
     * address the data above.
     */
    public final Group group = new Group.Builder().id(10).account(new Account.Builder().id(100).build()).build();

    public FilesTestServer() throws Exception {
        // The server is started first and only then handed, with the user name, to
        // TestDalvivelApplication.api.
        server.start();
        api = TestDalvivelApplication.api(server, "alice");
    }
}
