/*
 * One channel's name and stream url, filled by Gson from the events JSON.
 */
package lab.hitech.apps.tensports.Model;

public class Channel {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
