/*
 * Jackson fills this from a JSON object with date, timezone and timezone_type keys, ignoring any
 * other keys, and the getters split the stored date text at spaces.
 */
package com.jalretia.entity.teacher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActualDate implements Serializable {
    @JsonProperty("date")
    String actualDate;

    @JsonProperty("timezone")
    String timezone;

    @JsonProperty("timezone_type")
    int   timezoneType;

    public int getTimezoneType() {
        return timezoneType;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Keeps the text before the first space, so "2019-05-01 10:30:00" gives "2019-05-01"; getTime
     * keeps "10:30:00", and text with no space makes getTime throw ArrayIndexOutOfBoundsException.
     */
    public String getDate() {
        return actualDate.split(" ")[0];
    }

    public String getTime() {
        return actualDate.split(" ")[1];
    }


}
