/*
 * Checks that getDES changes every non-empty password, ASCII or not, and that getDESOri restores
 * each one exactly, while text never produced by getDES makes getDESOri throw.
 */
package com.bribedor.fastpower.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** DES keeps the remembered password unreadable and gives it back unchanged. */
public class DESTest {

    @Test
    public void roundTrip() throws Exception {
        for (String pw : new String[]{"shop2024pw", "密码123", "a", ""}) {
            String stored = DES.getDES(pw);
            // The empty password is only round-tripped; it is not required to change.
            if (!pw.isEmpty()) {
                assertNotEquals(pw, stored);
            }
            assertEquals(pw, DES.getDESOri(stored));
        }
    }

    @Test(expected = Exception.class)
    public void textNotMadeByGetDESIsRejected() throws Exception {
        DES.getDESOri("bm90IGRlcw==");
    }
}
