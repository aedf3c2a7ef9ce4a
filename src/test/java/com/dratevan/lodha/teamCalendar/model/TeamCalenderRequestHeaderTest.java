/*
 * Checks that TeamCalenderRequestHeader builds a getTeamCalendar get request carrying the user, an
 * empty queryParameterMap, and a data entry with the employee code and end date.
 */
package com.dratevan.lodha.teamCalendar.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamCalenderRequestHeaderTest {

    @Test
    public void buildsTheTeamCalendarRequest() throws Exception {
        JSONObject user = new JSONObject().put("login", "u1");
        // With a null second argument, the built request still has an empty queryParameterMap.
        JSONObject request = new TeamCalenderRequestHeader(user, null, "E1", "01.12.2026", "31.12.2026").build();

        assertEquals("getTeamCalendar", request.getString("entity"));
        assertEquals("get", request.getString("action"));
        assertEquals("u1", request.getJSONObject("user").getString("login"));
        assertEquals(0, request.getJSONObject("queryParameterMap").length());
        JSONObject data = request.getJSONArray("data").getJSONObject(0);
        assertEquals("E1", data.getString("employeeCode"));
        assertEquals("31.12.2026", data.getString("endDate"));
    }
}
