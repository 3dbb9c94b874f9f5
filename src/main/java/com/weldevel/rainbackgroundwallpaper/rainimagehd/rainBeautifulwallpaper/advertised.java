/*
 * Plain data record that Gson fills from the JSON stored under "bone". The comma-separated strings
 * premendra31, premendra32 and premendra41 are parsed by commented, and vinyl, politician and
 * commanders are compared against stored values by gloves.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

public class advertised {
    public String premendra11;
    public String premendra12;

    public String premendra21;
    public String premendra22;

    public String premendra31;
    public String premendra32;

    public String premendra41;
    public String premendra42;

    public String vinyl;
    public String politician;

    public String lisa;

    public long commanders;
    public long cylinders;
    public long forming;
    public long emulator;

    public long touched;

    public String siraj;
}
