/*
 * Gson shape of the events response: a list of events, each holding its channels; keys absent from
 * the JSON stay null.
 */
package lab.hitech.apps.tensports.Model;

import java.util.List;

public class ResponseModelForService {
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public static class Event {
        private List<Channel> channels;

        public List<Channel> getChannels() {
            return channels;
        }
    }
}
