/*
 * Runs end-to-end tests of Tester. Sources are compiled into a temporary folder with the system
 * Java compiler. The folder path is fed through System.in as if typed at the prompt. Whatever
 * Tester.main prints to System.out is captured and searched for expected result lines. The last
 * test skips the prompt and calls getTestfromPackage and runTests directly on nested classes
 * declared here.
 */
package edu.quarador.main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import javax.tools.ToolProvider;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TesterTest {
    /**
     * This text must match Tester's success message exactly, because assertions test for its
     * presence or absence.
     */
    static final String SUCCESS = "Все тесты пройдены успешно";

    /**
     * JUnit supplies a fresh, empty temporary folder for each test method.
     */
    @TempDir
    Path tmp;

    /** Compiles pairs of (file name, source) into the folder, against the project's classes. */
    static void compile(Path dir, String... pairs) throws Exception {
        // Compiling against the test JVM's own class path lets sources use @edu.tests.Task.
        List<String> args = new ArrayList<>(List.of("-d", dir.toString(), "-cp", System.getProperty("java.class.path")));
        for (int i = 0; i < pairs.length; i += 2) {
            // Names may contain slashes: "zoo/Animal" is written to dir/zoo/Animal.java, and -d
            // puts the class where its package says.
            Path src = dir.resolve(pairs[i] + ".java");
            Files.createDirectories(src.getParent());
            Files.writeString(src, pairs[i + 1]);
            args.add(src.toString());
        }
        // The compiler returns 0 on success. The null arguments make it use the standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    }

    static String output(Executable action) throws Throwable {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream oldOut = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.execute();
        } finally {
            // The old stream is restored in finally, so a throwing action still leaves System.out
            // as it was.
            System.setOut(oldOut);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Starts Tester.main with the folder typed at its prompt; returns what it printed. */
    static String run(Path dir, String... args) throws Throwable {
        // The trailing newline ends the typed line, and the path may contain spaces.
        System.setIn(new ByteArrayInputStream((dir + "\n").getBytes()));
        return output(() -> Tester.main(args));
    }

    /**
     * Builds the expected output line, the check name and target separated by a fixed word, then a
     * tab before the result. An empty result yields just the prefix, so it matches any result for
     * that pair.
     */
    static String line(String check, String target, String result) {
        return "Тест " + check + " на " + target + "\t" + result;
    }

    @Test
    void checksFolderWithPackagesAndSpaceInPath() throws Throwable {
        // The space in the folder name checks that the whole typed line is taken as the path.
        Path dir = tmp.resolve("my classes");
        compile(dir,
                "zoo/Animal", "package zoo; public class Animal extends Being { int legs; }",
                "zoo/Being", "package zoo; public class Being { String kind; }",
                "Person", "@edu.tests.Task(\"1.1.1\") public class Person { String name = \"Ann\"; int age;"
                        + " public String toString() { return name + age; } }");
        assertTrue(run(dir).contains(SUCCESS));

        // Bad is added to the same folder, so the second run sees the passing classes plus Bad.
        compile(dir, "Bad", "public class Bad { int Age; }");
        String out = run(dir);
        assertTrue(out.contains(line("fieldNameCheck", "Bad", "|FAIL|\tПервая буква в названии полей должна быть в нижнем регистре")));
        // Without -showAll only failing results are printed, so no line names the passing classes.
        assertFalse(out.contains(" на zoo.") || out.contains(" на Person") || out.contains(SUCCESS));
    }

    @Test
    void showAllPrintsEveryResult() throws Throwable {
        compile(tmp, "Bad", "public class Bad { int Age; }");
        // -showAll also prints passing results, marked |ОК|.
        String out = run(tmp, "-showAll");
        assertTrue(out.contains(line("classNameCheck", "Bad", "|ОК|")));
        assertTrue(out.contains(line("fieldNameCheck", "Bad", "|FAIL|")));
        assertFalse(out.contains(SUCCESS));
    }

    @Test
    void taskChecksRunOnMarkedClasses() throws Throwable {
        compile(tmp,
                "Fields", "@edu.tests.Task(\"1.1.1\") public class Fields { int a, b, c; public String toString() { return \"\"; } }",
                "NoText", "@edu.tests.Task(\"1.1.1\") public class NoText { int a, b; }",
                "Good", "@edu.tests.Task(\"1.1.1\") public class Good { int a, b; public String toString() { return \"\"; } }",
                "Unnamed", "@edu.tests.Task(\"1.1.3\") public class Unnamed { String name; int a, b; public String toString() { return \"\" + name; } }",
                "Named", "@edu.tests.Task(\"1.1.3\") public class Named { String name = \"Ann\"; int a, b; public String toString() { return name; } }",
                "One", "@edu.tests.Task(\"1.1.4\") public class One { int a; public String toString() { return \"\"; } }",
                "Three", "@edu.tests.Task(\"1.1.4\") public class Three { int a, b, c; public String toString() { return \"\"; } }",
                "Two", "@edu.tests.Task(\"1.1.4\") public class Two { int a, b; public String toString() { return \"\"; } }");
        String out = run(tmp, "-showAll");
        // Fields has three fields where task 1.1.1 expects two. In task 1.1.4 below, Two fails
        // with two fields while One and Three pass.
        assertTrue(out.contains(line("task_1_1_1", "Fields", "|FAIL|\tКоличество полей неверное")));
        assertTrue(out.contains(line("task_1_1_1", "NoText", "|FAIL|\tМетод приведения к строке отсутствует или неверно описан")));
        assertTrue(out.contains(line("task_1_1_1", "Good", "|ОК|")));
        assertTrue(out.contains(line("task_1_1_3", "Unnamed", "|FAIL|\tСтранное какое-то имя - null")));
        assertTrue(out.contains(line("task_1_1_3", "Named", "|ОК|")));
        assertTrue(out.contains(line("task_1_1_4", "One", "|ОК|")));
        assertTrue(out.contains(line("task_1_1_4", "Three", "|ОК|")));
        assertTrue(out.contains(line("task_1_1_4", "Two", "|FAIL|\tКоличество полей неверное")));
        // Task checks run only on classes tagged with their task: Good is tagged 1.1.1, not 1.1.2,
        // and One is tagged 1.1.4, not 1.1.1.
        assertFalse(out.contains(line("task_1_1_2", "Good", "")) || out.contains(line("task_1_1_1", "One", "")));
    }

    /**
     * Follows every naming rule: an upper-case constant, and field and method names starting in
     * lower case.
     */
    static class Good {
        static final int MAX_AGE = 30;
        int age;

        void grow() {
        }
    }

    enum Color {
        RED
    }

    /**
     * Breaks one naming rule per member: the class, the constant, the field and the method.
     */
    static class bad {
        static final int maxAge = 30;
        int Age;

        void Grow() {
        }
    }

    @Test
    void namingChecksLeaveConstantsToTheirOwnCheck() throws Throwable {
        List<java.lang.reflect.Method> checks = Tester.getTestfromPackage("edu.quarador.tests");
        // The static flag may still be set by an earlier -showAll run. Resetting it gives the
        // default output that the success assertion expects.
        Tester.full = false;
        // An anonymous class has an empty simple name, and the enum's RED is a constant, yet
        // neither must fail a naming check.
        Class<?> anonymous = new Object() { }.getClass();
        assertTrue(output(() -> Tester.runTests(List.of(Good.class, Color.class, anonymous), checks)).contains(SUCCESS));

        String out = output(() -> Tester.runTests(List.of(bad.class), checks));
        assertTrue(out.contains("Первая буква в названии классов должна быть в верхнем регистре"));
        assertTrue(out.contains("Первая буква в названии полей должна быть в нижнем регистре"));
        assertTrue(out.contains("В названиях констант допустимы только заглавные буквы и подчеркивания"));
        assertTrue(out.contains("Первая буква в названии методов должна быть в нижнем регистре"));
    }
}
