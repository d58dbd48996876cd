// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;

/** A configuration kept in a file; a path with no value of its own reads its default. */
public abstract class FileConfiguration extends MemorySection {

    private final MemorySection defaults = new MemorySection();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    public void save(File file) throws IOException {
        // Defaults are copied into this configuration's own values, so after a save they count as
        // set; Bukkit only adds them to what it writes.
        if (options.copyDefaults()) copyDefaults(defaults, "");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    private void copyDefaults(ConfigurationSection from, String prefix) {
        for (Map.Entry<String, Object> entry : from.getValues(false).entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof ConfigurationSection) copyDefaults((ConfigurationSection) entry.getValue(), path + ".");
            else if (super.get(path) == null) set(path, entry.getValue());
        }
    }
}
