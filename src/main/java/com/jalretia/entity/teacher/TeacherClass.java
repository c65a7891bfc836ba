package com.jalretia.entity.teacher;

public class TeacherClass {
    String ClassSectionId;
    String DisplayLabel;
    // ticked in the send-homework list / chosen in the create-event tags
    transient boolean checked;
    transient boolean selected;

    public String getClassSectionId() {
        return ClassSectionId;
    }

    public String getDisplayLabel() {
        return DisplayLabel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
