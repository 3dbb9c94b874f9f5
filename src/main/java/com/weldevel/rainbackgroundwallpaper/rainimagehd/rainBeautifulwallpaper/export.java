/*
 * Plain holder pairing a long with an advertised record, with no behaviour of its own.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

public class export {
    public long snehanshn;
    public advertised sentencing;
}
