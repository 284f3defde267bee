/*
 * Command-line runner that checks compiled classes against reflective tests. It reads a folder
 * path from standard input and walks it with MyVisitor. It hands the visitor's getClassNames
 * result to MyClassLoader, whose findClass supplies the classes under test. Every @Test method
 * from Block_1_1 and NameTests is then run against every loaded class. A non-blank returned string
 * is a failure message. The -showAll flag, stored in the static field full before runTests reads
 * it, switches between printing every result and printing only failures plus a success summary.
 */
package edu.quarador.main;

import edu.quarador.tests.Block_1_1;
import edu.quarador.tests.NameTests;
import edu.tests.Task;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

public class Tester {
    /**
     * Set once in main before any test runs.
     */
    static boolean full;

    public static void main(String[] args) throws Exception {
        // The flag must match exactly but may appear anywhere in args.
        full = Arrays.asList(args).stream().anyMatch(x -> x.equals("-showAll"));
        Scanner sc = new Scanner(System.in);
        System.out.println("Укажите путь к корневой папке тестируемых class файлов:");
        String folder = sc.nextLine();
        MyVisitor<? super Path> mv = new MyVisitor<>();
        Files.walkFileTree(Path.of(folder), mv);
        MyClassLoader loader = new MyClassLoader(mv.getClassNames());
        runTests(loader.findClass(), getTestfromPackage("edu.quarador.tests"));
    }

    /**
     * Tests form the outer loop, so output is grouped by test rather than by class.
     */
    public static void runTests(List<Class<?>> targets, List<Method> tests) {
        // Counts failures only when full is false; it exists to decide whether the summary line is
        // printed.
        int count = 0;
        for (Method test : tests) {
            for (Class<?> target : targets) {
                try {
                    String targetTask = "";
                    // These empty defaults mean a test with a blank task value runs on every
                    // target, while a test tagged "1.1.3" is skipped for a class tagged "1.1.1" or
                    // not tagged at all.
                    String testTask = "";
                    if (target.isAnnotationPresent(Task.class)) {
                        targetTask = target.getDeclaredAnnotation(Task.class).value();
                    }
                    if (test.isAnnotationPresent(Test.class)) {
                        testTask = test.getDeclaredAnnotation(Test.class).value();
                    }
                    // a test bound to a task only runs on classes marked with that task
                    if (!testTask.isBlank() && !targetTask.equals(testTask)) {
                        continue;
                    }
                    // A null receiver works because tests are static methods taking the target
                    // class; a null result counts as a pass, just like an empty string.
                    String res = (String) test.invoke(null, target);
                    if (full) {
                        String description = "Тест " + test.getName() + " на " + target.getTypeName() + "\t" +
                                (res != null && !res.isBlank() ? "|FAIL|" : "|ОК|") +
                                (res != null && !res.isBlank() ? "\t" + res : "");
                        System.out.println(description);
                    } else {
                        if (res != null && !res.isBlank()) {
                            String description = "Тест " + test.getName() + " на " + target.getTypeName() + "\t|FAIL|\t" + res;
                            System.out.println(description);
                            count++;
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, whether from reflection or thrown inside a test, stops the
                    // whole run, so the remaining tests never execute.
                    throw new RuntimeException(ex);
                }
            }
        }
        // In full mode no summary is printed, since every result has already been shown.
        if (!full && count == 0) {
            System.out.println("\nВсе тесты пройдены успешно");
        }
    }

    /**
     * getDeclaredMethods returns methods in no particular order, so the order in which tests run
     * can vary.
     */
    public static List<Method> getTestfromPackage(String packageName) {
        List<Class> tests = new ArrayList<>();
        tests.add(Block_1_1.class);
        tests.add(NameTests.class);
        return tests.stream().map(x -> x.getDeclaredMethods())
                .flatMap(x -> Arrays.stream(x))
                .filter(x -> x.isAnnotationPresent(Test.class))
                .collect(Collectors.toList());
    }
}
