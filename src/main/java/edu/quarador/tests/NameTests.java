package edu.quarador.tests;

import edu.quarador.main.Test;
import edu.quarador.main.TestConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@TestConfig
public class NameTests {

    @Test
    public static String classNameCheck(Class clz) {
        // Only ASCII A–Z counts as upper case, so a class name starting with a Cyrillic capital
        // fails. An anonymous class has no name to check.
        if (clz.isAnonymousClass()) {
            return "";
        }
        char ch = clz.getSimpleName().charAt(0);
        if (ch < 'A' || ch > 'Z') {
            return "Первая буква в названии классов должна быть в верхнем регистре";
        }
        return "";
    }


    @Test
    public static String fieldNameCheck(Class clz) {
        // Constants (static and final) are left to constantsNameCheck; the first bad name ends the
        // scan.
        for (Field f : clz.getDeclaredFields()) {
            if (Modifier.isFinal(f.getModifiers()) && Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            char ch = f.getName().charAt(0);
            if (ch < 'a' || ch > 'z') {
                return "Первая буква в названии полей должна быть в нижнем регистре";
            }
        }
        return "";
    }


    @Test
    public static String constantsNameCheck(Class clz) {
        for (Field f : clz.getDeclaredFields()) {
            if (!f.isSynthetic() && Modifier.isFinal(f.getModifiers()) &&
                    Modifier.isStatic(f.getModifiers()) && f.getName().chars()
                    .anyMatch(x -> (x < 'A' || x > 'Z') && x != '_')) {
                return "В названиях констант допустимы только заглавные буквы и подчеркивания";
            }
        }
        return "";
    }

    @Test
    public static String methodNameCheck(Class clz) {
        // getDeclaredMethods excludes constructors, so their capitalized names are never checked
        // here; nor are methods the compiler adds, such as an enum's $values.
        for (Method m : clz.getDeclaredMethods()) {
            if (m.isSynthetic()) {
                continue;
            }
            char ch = m.getName().charAt(0);
            if (ch < 'a' || ch > 'z') {
                return "Первая буква в названии методов должна быть в нижнем регистре";
            }
        }
        return "";
    }


}
