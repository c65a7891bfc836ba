/*
 * Read-only model of one attendance row that Jackson binds from the Attendance, StudentId and
 * MonthId keys. Unknown keys are ignored, and any of these keys missing from the JSON leaves its
 * int at 0.
 */
package com.jalretia.entity.teacher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Attendance {

    @JsonProperty("Attendance")
    int Attendance;

    @JsonProperty("StudentId")
    int StudentId;

    @JsonProperty("MonthId")
    int MonthId;

    public int getAttendance() {
        return Attendance;
    }

    public int getStudentId() {
        return StudentId;
    }

    public int getMonthId() {
        return MonthId;
    }
}
