package com.jalretia;

import static org.junit.Assert.assertTrue;

import com.jalretia.activity.MainActivity;
import com.jalretia.fragment.teacher.FragmentHomeTeacher;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void teacherSignsIn() {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        System.out.println(texts(main.getWindow().getDecorView()));
    }
    @Test
    public void teacherSignsInAgain() {
        MainActivity main = signInTeacher();
        waitFor(() -> screen(main) instanceof FragmentHomeTeacher);
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
