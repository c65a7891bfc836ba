/*
 * Jackson binds a reply with a status string and a DateAttendance array of Attendance rows,
 * ignoring unknown keys. If DateAttendance is absent, getAttendanceArrayList returns null, and
 * null fields are dropped on serialization.
 */
package com.jalretia.entity.teacher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AttendanceResponse {

    @JsonProperty("status")
    String status;

    @JsonProperty("DateAttendance")
    ArrayList<Attendance> attendanceArrayList;

    public ArrayList<Attendance> getAttendanceArrayList() {
        return attendanceArrayList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
