/*
 * Jackson fills the list from the EventPhotos key and skips unknown keys. If that key is missing,
 * the getter returns null.
 */
package com.jalretia.entity.teacher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventPhotosResponse {

    @JsonProperty("EventPhotos")
    ArrayList<EventPhotos> eventPhotosArrayList;

    public ArrayList<EventPhotos> getEventPhotosArrayList() {
        return eventPhotosArrayList;
    }
}
