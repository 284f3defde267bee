/*
 * Turns a map of binary class names to .class files into loaded Class objects. findClass() with no
 * arguments calls loadClass for each key. loadClass asks the parent loader first and reaches the
 * findClass(String) override only for names the parent cannot supply. That override reads the
 * mapped file's bytes and defines the class from them. The constructor's map is the only state the
 * two methods share.
 */
package edu.quarador.main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the classes found by MyVisitor; a class that needs another of the folder gets it in any order.
 */
public class MyClassLoader extends ClassLoader {
    private final Map<String, Path> classNames;

    public MyClassLoader(Map<String, Path> classNames) {
        this.classNames = classNames;
    }

    public List<Class<?>> findClass() throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames.keySet()) {
            // loadClass returns an already defined class when defining an earlier entry pulled
            // this one in as a dependency, so no name is defined twice.
            classes.add(loadClass(name));
        }
        return classes;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Path file = classNames.get(name);
        // A name outside the map, for example a type referenced from a folder class that the
        // parent loader also lacks, ends the load here.
        if (file == null) {
            throw new ClassNotFoundException(name);
        }
        try {
            byte[] bytes = Files.readAllBytes(file);
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
