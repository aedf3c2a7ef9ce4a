/*
 * Tests DratevanDBManager against the Robolectric application. Each test creates an items table,
 * writes rows through executeUpdate, and checks what executeQuery, search and
 * performBulkOperations return. The insert helper always stores amount 7, so any row read back
 * should carry that integer.
 */
package com.dratevan.device.db.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The app's database as AppApplication configures it. */
@RunWith(RobolectricTestRunner.class)
public class DratevanDBManagerTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own manager on
     * the application context.
     */
    private final DratevanDBManager db = new DratevanDBManager(RuntimeEnvironment.getApplication());

    private void insert(String data, String code) {
        // The three values bind in order to the placeholders, and the boxed Integer 7 is what the
        // first test expects to read back as an Integer.
        db.executeUpdate("insert into items (data, code, amount) values (?, ?, ?)", new Object[] {data, code, 7});
    }

    @Test
    public void rowsGetARidAndAUniqueKeyReplacesTheRowItMatches() {
        // The last argument goes into the table definition as a constraint. With ON CONFLICT
        // REPLACE, the second insert with code "A" removes the first row instead of failing.
        db.createTable("items", new String[] {"data", "code", "amount"}, new String[] {"text", "text", "integer"},
                "UNIQUE (code) ON CONFLICT REPLACE");
        insert("{\"entity\":\"one\"}", "A");
        insert("{\"entity\":\"two\"}", "A");

        ArrayList<HashMap<String, Object>> rows = db.executeQuery("select * from items");
        assertEquals(1, rows.size());
        assertEquals("{\"entity\":\"two\"}", rows.get(0).get("data"));
        // The table gains a rid column that is not in the given column list, and the query returns
        // it as an Integer.
        assertTrue(rows.get(0).get("rid") instanceof Integer);
        assertEquals(7, rows.get(0).get("amount"));
    }

    @Test
    public void searchMatchesAKeyInsideTheRowsDataAndAMissingTableGivesNoRows() {
        db.createTable("items", new String[] {"data", "code", "amount"}, new String[] {"text", "text", "integer"}, null);
        insert("{\"entity\":\"user\"}", "A");
        insert("{\"entity\":\"department\"}", "B");

        // search looks inside each row's data JSON for entity equal to department, so only the row
        // with code B matches.
        ArrayList<HashMap<String, Object>> found = db.search("items",
                new Clause(new QueryItem("entity", "department", SearchCondition.EQUALS), null, null));
        assertEquals(1, found.size());
        assertEquals("B", found.get(0).get("code"));
        // A table that was never created gives an empty list from both search and executeQuery
        // instead of an exception.
        assertEquals(0, db.search("missing", new Clause(new QueryItem("entity", "x", SearchCondition.EQUALS), null, null)).size());
        assertEquals(0, db.executeQuery("select * from missing").size());
    }

    @Test
    public void bulkOperationsRollBackTogether() {
        db.createTable("items", new String[] {"data", "code", "amount"}, new String[] {"text", "text", "integer"}, null);
        ArrayList<SQLStatements> statements = new ArrayList<SQLStatements>();
        SQLStatements good = new SQLStatements();
        good.setPrepareQuery("insert into items (code) values (?)");
        good.setColValueList(new String[] {"A"});
        SQLStatements bad = new SQLStatements();
        // This insert targets a table that does not exist, so it fails after the first statement
        // has run.
        bad.setPrepareQuery("insert into nowhere (code) values (?)");
        bad.setColValueList(new String[] {"B"});
        statements.add(good);
        statements.add(bad);

        // A false result and an empty items table show that the good insert was undone along with
        // the bad one.
        assertEquals(false, db.performBulkOperations(statements));
        assertEquals(0, db.executeQuery("select * from items").size());
    }
}
