/*
 * Process-wide static state shared by the exit screens and their tests: the address to fetch from,
 * and the links and app lists read back after a fetch.
 */
package animation.otgusbdriver.moreapps;

import java.util.ArrayList;

/**
 * The more-apps server and what the exit screen fetched from it.
 */
public class Apis {
    // The server's base URL; a run or a test points it at another server.
    public static String Host = "http://moreapps.example/diversity/";
    // The account whose apps are listed.
    public static String GLOB_ID = "1";
    /**
     * These four stay empty until a fetch from Host succeeds.
     */
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();
    /**
     * Backs the exit dialog's grid; apps_list backs the exit screen's grid.
     */
    public static ArrayList<MoreHolder> apps_exitmid = new ArrayList<MoreHolder>();
}
