/*
 * Structural checks for tasks 1.1.1 to 1.1.5. Each check takes the class under test and returns an
 * empty string on success or a message describing the first problem found. The rules count
 * declared fields and require a toString declared in the class itself.
 */
package edu.quarador.tests;

import edu.quarador.main.Test;
import edu.quarador.main.TestConfig;

import java.lang.reflect.Field;

@TestConfig
public class Block_1_1 {

    @Test("1.1.1")
    public static String task_1_1_1(Class clz) {
        // getDeclaredFields includes static and compiler-added fields, so a constant or an inner
        // class's outer reference adds to this count.
        Field[] fields = clz.getDeclaredFields();
        if (fields.length != 2) {
            return "Количество полей неверное";
        }
        try {
            // This finds only a no-argument toString declared in this class; relying on Object's
            // inherited version throws NoSuchMethodException.
            clz.getDeclaredMethod("toString");
        } catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        return "";
    }


    @Test("1.1.2")
    public static String task_1_1_2(Class clz) {
        // Task 1.1.2 has exactly the same rules as 1.1.1: two fields and its own toString.
        return task_1_1_1(clz);
    }


    @Test("1.1.3")
    public static String task_1_1_3(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        if (fields.length != 3) {
            return "Количество полей неверное";
        }
        try {
            clz.getDeclaredMethod("toString");
        } catch (Exception e) {
            return "Метод приведения к строке отсутствует или неверно описан";
        }
        try {

            // This needs an accessible no-argument constructor; if creating the object or calling
            // toString throws, the catch returns "" and the check passes.
            Object ob = clz.newInstance();
            // An unset String field printed as "Name: null" contains "null" and triggers the
            // warning.
            if (!ob.toString().contains("null")) {
                return "";
            }
            return "Странное какое-то имя - null, возможно это просто ошибка";
        } catch (Exception e) {
            return "";
        }
    }


    @Test("1.1.4")
    public static String task_1_1_4(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        // Exactly one or three fields pass, so a class with 0, 2 or 4 fields fails.
        if (fields.length == 1 || fields.length == 3) {
            try {
                clz.getDeclaredMethod("toString");
            } catch (Exception e) {
                return "Метод приведения к строке отсутствует или неверно описан";
            }
            return "";
        }
        return "Количество полей неверное";
    }


    @Test("1.1.5")
    public static String task_1_1_5(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        if (fields.length != 1) {
            return "Количество полей неверное";
        } else {
            try {
                clz.getDeclaredMethod("toString");
            } catch (Exception e) {
                return "Метод приведения к строке отсутствует или неверно описан";
            }
        }
        return "";
    }

}
