/*
 * Robolectric tests: the first checks that one account for the app's authority exists with
 * automatic sync and one periodic sync, that SyncService binds, and that a sync after log-in
 * against a stub server fills the user table. The second checks the JSON parser's lookup by key.
 */
package com.dratevan.synccore.syncadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    @Test
    public void theAccountCreatedAtStartSyncsPeriodicallyThroughTheAppsSync() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The authority doubles as the account type; for the package com.dratevan.lodha it is
        // com.dratevan.lodha.provider.
        String authority = app.getPackageName() + ".provider";
        // The account must already exist when the test starts, since nothing here creates it.
        Account[] accounts = AccountManager.get(app).getAccountsByType(authority);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], authority).size());
        assertNotNull(Robolectric.setupService(SyncService.class).onBind(null));

        // The stub server must be running before log-in and sync, and the finally block stops it
        // even when an assertion fails.
        StubServer server = AppTestSupport.startServer();
        try {
            AppTestSupport.logIn("asha.rao", "Asha@123");
            AppTestSupport.syncAndWait(() -> new SyncAdapter(app, true).onPerformSync(accounts[0], new Bundle(), authority, null, new SyncResult()));
            assertEquals(101, new DratevanDBManager(app).executeQuery("select id from user").get(0).get("id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageCountsAreReadFromTheirKeysNotFromAValueOfTheSameText() {
        com.dratevan.component.json.parser.IJSONParser parser = com.dratevan.component.json.parser.JSONParser.getInstance();
        // The value of stage is the text add, so a lookup that matched values instead of keys
        // would hit it; the key add must give "2".
        parser.setJson("[{\"stage\":\"add\",\"add\":2,\"modify\":0}]");
        assertEquals("2", parser.getValue("add"));
    }
}
