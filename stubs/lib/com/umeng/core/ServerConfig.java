// Stand-in for umeng's server list, because umeng's servers are not to be called: the online
// config comes from the server the movieapp.server property names (none when it is unset).
package com.umeng.core;

public class ServerConfig {

    public static String[] updateUrls = urls();

    public static String[] urls() {
        String server = System.getProperty("movieapp.server");
        return server == null ? new String[0] : new String[] {server + "/umeng/onlineconfig"};
    }
}
