package com.jalretia.entity.teacher;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventPhotos {
    @JsonProperty("PhotoId")
    int PhotoId;

    // whole URL (http:// from the server, file:// for a picked image)
    @JsonProperty("PhotoPath")
    String PhotoPath;

    public int getPhotoId() {
        return PhotoId;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}
