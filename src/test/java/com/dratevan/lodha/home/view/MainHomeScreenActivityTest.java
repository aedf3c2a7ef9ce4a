package com.dratevan.lodha.home.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeScreenActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstVisitSyncsTheUsersRecords() throws Exception {
        Intent home = AppTestSupport.logIn("asha.rao", "Asha@123");
        Robolectric.buildActivity(MainHomeScreenActivity.class, home).setup();
        DratevanDBManager db = new DratevanDBManager(RuntimeEnvironment.getApplication());
        AppTestSupport.waitFor(() -> db.executeQuery("select * from sync").size() >= 9);
        assertEquals(101, db.executeQuery("select id from user").get(0).get("id"));
    }
}
