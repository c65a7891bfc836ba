package com.jalretia.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalretia.entity.teacher.ActualDate;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Serializable {
    @JsonProperty("EventId")
    int EventId;

    @JsonProperty("EventName")
    String EventName;

    @JsonProperty("EventDescripation")
    String EventDescripation;

    @JsonProperty("EventDate")
    ActualDate EventDate;

    public int getEventId() {
        return EventId;
    }

    public String getEventTitle() {
        return EventName;
    }

    public String getEventDetails() {
        return EventDescripation;
    }

    public String getEventDate() {
        return EventDate.getDate();
    }
}
