// Stand-in for the Bukkit API's FileConfiguration: a flat YAML file over the plug-in's defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private boolean copyDefaults;

    public FileConfiguration(InputStream defaults, File file) throws IOException {
        this.defaults = load(defaults);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.putAll(load(in));
            }
        }
    }

    private static Map<String, Object> load(InputStream in) {
        Map<String, Object> loaded = in == null ? null : new Yaml().<Map<String, Object>>load(in);
        return loaded == null ? new LinkedHashMap<String, Object>() : loaded;
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return new Options();
    }

    public boolean getBoolean(String path, boolean def) {
        // The path is looked up as one flat key, unlike Bukkit, where dots separate nested
        // sections.
        Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    // Writes the values, with the defaults beneath them when copyDefaults is on, making the folder.
    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<String, Object>();
        if (copyDefaults) {
            saved.putAll(defaults);
        }
        saved.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(saved, out);
        }
    }
}
