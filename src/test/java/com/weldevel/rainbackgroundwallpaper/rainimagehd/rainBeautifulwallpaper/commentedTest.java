/*
 * Checks how commented splits an eight-field comma spec into counts, a delay, bounds, a lowercase
 * action key and a target.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class commentedTest {

    @Test
    public void specsParseByTheirRules() {
        assertSpec(new commented("3, 10 ,5,1,4,9,Show,abc"), 3, 10, 5, 1, 4, 9, "show", "abc");
        // Spaces are dropped inside fields and anything after the eighth field is ignored, so "1
        // 2" gives 12 and "Goo gle" is lowercased to "google".
        assertSpec(new commented("1 2,0,3,0,1,5,Goo gle,game #place,ignored"), 12, 0, 3, 0, 1, 5, "google", "game#place");
        // A divisor of 0 or below becomes 1, as the two cases here show.
        assertSpec(new commented("1,0,1,0,0,5,unity,u"), 1, 0, 1, 0, 1, 5, "unity", "u");
        assertSpec(new commented("1,0,1,0,-3,5,unity,u"), 1, 0, 1, 0, 1, 5, "unity", "u");
        // Any malformed input, such as fewer than eight fields, an empty last field, or a
        // non-number in a numeric field, leaves every numeric field at zero and both texts empty.
        for (String failing : new String[] { "", "1,2,3,4,5,6,google", "1,2,3,4,5,6,google,", "x,0,0,0,1,1,google,u", "1,0,0, ,1,1,google,u",
                "1,0,1,x,1,5,unity,u", "1,0,1,0,x,5,unity,u", "1,0,1,0,1,x,unity,u" }) {
            assertSpec(new commented(failing), 0, 0, 0, 0, 0, 0, "", "");
        }
    }

    private static void assertSpec(commented spec, long maxCount, long delay, long maxTotal, long lowerBound,
            long divisor, long upperBound, String actionKey, String targetUrl) {
        assertEquals(maxCount, spec.maxCount);
        assertEquals(delay, spec.delay);
        assertEquals(maxTotal, spec.maxTotal);
        assertEquals(lowerBound, spec.lowerBound);
        assertEquals(divisor, spec.divisor);
        assertEquals(upperBound, spec.upperBound);
        assertEquals(actionKey, spec.actionKey);
        assertEquals(targetUrl, spec.targetUrl);
    }
}
