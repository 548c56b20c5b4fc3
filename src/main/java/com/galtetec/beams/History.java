/*
 * Holds one weight-history entry: its update date and its weight, both as text.
 */
package com.galtetec.beams;

public class History {

    public String Date;
    public String Weight;

    public History(String d, String w) {
        Date = d;
        Weight = w;
    }

}
