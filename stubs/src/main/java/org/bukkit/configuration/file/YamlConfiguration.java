// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(toMap(this));
    }

    @Override
    public void loadFromString(String contents) {
        // Malformed YAML, or a top level that is not a map, throws out of here and out of
        // loadConfiguration; Bukkit turns both into InvalidConfigurationException, which
        // loadConfiguration logs.
        Map<?, ?> data = new Yaml().load(contents);
        if (data != null) data.forEach((key, value) -> set(String.valueOf(key), value));
    }

    /** Reads the file if there is one; an absent file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> values = section.getValues(false);
        values.replaceAll((key, value) -> value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        return values;
    }
}
