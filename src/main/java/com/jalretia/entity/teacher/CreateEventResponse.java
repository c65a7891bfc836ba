/*
 * Jackson model of the reply to creating an event, holding the new EventId and a status string.
 * Unknown keys are ignored, and a missing EventId reads as 0.
 */
package com.jalretia.entity.teacher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateEventResponse {

    @JsonProperty("EventId")
    int EventId;

    @JsonProperty("status")
    String status;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getEventId() {
        return EventId;
    }
}
