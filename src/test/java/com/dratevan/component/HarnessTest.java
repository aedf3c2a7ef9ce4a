/*
 * Captures what each harness main prints to System.out and checks it for expected lines.
 */
package com.dratevan.component;

import static org.junit.Assert.assertTrue;

import com.dratevan.component.config.XMLApplicationConfigurationTest;
import com.dratevan.component.json.parser.JsonParserTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The two command-line harnesses of src/main, run as the README runs them. */
public class HarnessTest {

    private static String output(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Swaps System.out for a buffer. The finally block puts the original back even when main
        // throws, so later output is unaffected.
        System.setOut(new PrintStream(printed));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void harnessesPrintTheValuesTheyRead() {
        String config = output(() -> {
            try {
                // Wrapped because Runnable.run cannot throw the checked exceptions this main
                // declares.
                XMLApplicationConfigurationTest.main(new String[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Matches substrings, so other printed lines do not affect the result.
        assertTrue(config.contains("SERVER_URL : http://localhost:18080/lodha/service"));
        assertTrue(config.contains("PAGE_SIZE : 2000"));

        String json = output(() -> JsonParserTest.main(new String[0]));
        assertTrue(json.contains("....size: 4"));
    }
}
