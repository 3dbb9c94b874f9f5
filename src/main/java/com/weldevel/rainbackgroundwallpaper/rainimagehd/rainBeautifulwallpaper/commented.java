/*
 * Parses a comma-separated spec of at least eight fields into two count limits, a delay, a lower
 * bound, divisor and upper bound, a lower-cased action key and a target string. calf and gloves
 * feed it premendra41, premendra31 or premendra32 and compare the limits with hosts counters. If
 * validation fails, every number is zero and both strings are empty.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

public class commented {

    long maxCount;
    long delay;
    long maxTotal;
    long lowerBound;
    long divisor;
    long upperBound;
    String actionKey;
    String targetUrl;

    /**
     * Spaces are removed everywhere in each field, including inside it, and parts after the eighth
     * are ignored. For example, "3, 10 ,5,1,4,9,Show,abc" gives maxCount 3, delay 10, maxTotal 5,
     * lowerBound 1, divisor 4, upperBound 9, actionKey "show" and targetUrl "abc".
     */
    public commented(String spec) {

        // String.split drops trailing empty parts, so "1,2,3,4,5,6,7," yields only seven parts and
        // takes the zero branch.
        String[] splitString = spec.split(",");


        // Fields 0 to 5 are checked as numbers; a blank or non-numeric one takes the zero branch.
        if(splitString.length > 7 && isNumeric(splitString[0].replace(" ", "")) && isNumeric(splitString[1].replace(" ", "")) && isNumeric(splitString[2].replace(" ", "")) && isNumeric(splitString[3].replace(" ", "")) && isNumeric(splitString[4].replace(" ", "")) && isNumeric(splitString[5].replace(" ", "")) ) {
            maxCount = Long.parseLong(splitString[0].replace(" ", ""));
            delay = Long.parseLong(splitString[1].replace(" ", ""));
            maxTotal = Long.parseLong(splitString[2].replace(" ", ""));
            lowerBound = Long.parseLong(splitString[3].replace(" ", ""));
            divisor = Long.parseLong(splitString[4].replace(" ", ""));
            // Clamps the divisor to at least 1, so 0 or -3 becomes 1; the zero branch below still
            // leaves it at 0.
            divisor = divisor < 1 ? 1 : divisor;
            upperBound = Long.parseLong(splitString[5].replace(" ", ""));
            actionKey = splitString[6].replace(" ", "").toLowerCase();
            targetUrl = splitString[7].replace(" ", "");
        }
        else {
            maxCount = 0;
            delay = 0;
            maxTotal = 0;
            upperBound = 0;
            lowerBound = 0;
            divisor = 0;
            actionKey = "";
            targetUrl = "";
        }
    }

    /**
     * Accepts anything Long.parseLong accepts, including a leading sign such as "-5". It returns
     * false for empty text or values outside the long range.
     */
    public boolean isNumeric(String str) {

        try
        {
            Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }



}
