/*
 * Stand-in for the ads engine's server settings, outside code that cannot be had. ETC_1 is fixed
 * to "0", which makes the callers pick the header banner.
 */
package app.server.v2;

public class Slave {
    public static String ETC_1 = "0";
}
