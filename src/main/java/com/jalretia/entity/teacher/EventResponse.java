/*
 * Jackson fills the Event list from the exact upper-case key EVENTLIST and skips unknown keys. If
 * that key is absent, the getter returns null.
 */
package com.jalretia.entity.teacher;

import com.jalretia.entity.Event;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventResponse {

    @JsonProperty("EVENTLIST")
    ArrayList<Event> eventArrayList;

    public ArrayList<Event> getEventArrayList() {
        return eventArrayList;
    }
}
