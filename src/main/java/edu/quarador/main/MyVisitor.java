/*
 * Builds, during a Files.walkFileTree walk, the map from binary class names to .class paths that
 * MyClassLoader consumes. The first directory visited becomes the root. Each file's path relative
 * to that root, without ".class" and with separators turned into dots, becomes its key. The
 * TreeMap keeps keys sorted, so classes are loaded in name order. T is cast to Path, so the
 * visitor suits only walks over paths.
 */
package edu.quarador.main;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collects every .class file under the walked folder; subfolders are packages.
 */
public class MyVisitor<T> extends SimpleFileVisitor<T> {
    private final Map<String, Path> classNames = new TreeMap<>();
    private Path root;

    @Override
    public FileVisitResult preVisitDirectory(T dir, BasicFileAttributes attrs) {
        // preVisitDirectory runs for the start directory before any entry inside it, so only the
        // walk's start folder is kept as root.
        if (root == null) {
            root = (Path) dir;
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(T file, BasicFileAttributes attrs) {
        Path path = (Path) file;
        // Example: root /x and file /x/zoo/Animal.class give zoo/Animal.class, then zoo/Animal,
        // then the key zoo.Animal.
        String name = root.relativize(path).toString();
        if (name.endsWith(".class")) {
            name = name.substring(0, name.length() - ".class".length());
            // A nested class file such as Outer$Inner.class keeps its dollar sign, which is
            // already its binary name.
            classNames.put(name.replace(path.getFileSystem().getSeparator(), "."), path);
        }
        return FileVisitResult.CONTINUE;
    }

    /**
     * Binary class names, each with its file.
     */
    public Map<String, Path> getClassNames() {
        return classNames;
    }
}
