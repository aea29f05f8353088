// Host example (stand-in for Minecraft's resource manager): reads data/<namespace>/<path> from the
// mod's resources and from datapack folders; a later folder wins over an earlier one.
package stubs.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public class DataPacks implements class_3300 {
    private final List<Path> roots;

    public DataPacks(List<Path> roots) {
        this.roots = roots;
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve("data").resolve(id.namespace()).resolve(id.path());
            if (Files.isRegularFile(file)) {
                return Optional.of(new class_3298(file));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path root : roots) {
            for (Path namespace : list(root.resolve("data"))) {
                Path start = namespace.resolve(startingPath);
                if (!Files.isDirectory(start)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(start)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        String relative = start.relativize(file).toString().replace('\\', '/');
                        class_2960 id = new class_2960(namespace.getFileName().toString(), startingPath + "/" + relative);
                        if (allowedPathPredicate.test(id)) {
                            found.put(id, new class_3298(file));
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }

    private static List<Path> list(Path folder) {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.filter(Files::isDirectory).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
