/*
 * Keeps per-item cooldowns in seconds, keyed by item identifier string, in cooldownlimiter.json
 * under the Fabric config directory. The singleton reads the file when it is built, and every
 * change rewrites the whole file at once. Instance methods are synchronized, and getAll returns a
 * copy. LinkedHashMap keeps insertion order, which is the order the config screen's numbered
 * fields follow.
 */
package com.example.cooldownlimiter.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class CooldownConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Gives Gson the full generic type, so the JSON object is read as a LinkedHashMap with Double
	 * values, not a raw map.
	 */
	private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, Double>>() {
	}.getType();

	/**
	 * Building INSTANCE runs load, so the file is read once, when the class first initializes.
	 */
	private static final CooldownConfig INSTANCE = new CooldownConfig();

	public static CooldownConfig getInstance() {
		return INSTANCE;
	}

	private final Path path = FabricLoader.getInstance().getConfigDir().resolve("cooldownlimiter.json");
	private Map<String, Double> cooldowns = new LinkedHashMap<>();

	private CooldownConfig() {
		this.load();
	}

	/**
	 * A missing file, an I/O error, malformed JSON or a JSON null all leave an empty map; load
	 * never writes the file back.
	 */
	public synchronized void load() {
		if (!Files.exists(this.path)) {
			this.cooldowns = new LinkedHashMap<>();
			return;
		}
		try (Reader reader = Files.newBufferedReader(this.path, StandardCharsets.UTF_8)) {
			Map<String, Double> loaded = GSON.fromJson(reader, MAP_TYPE);
			this.cooldowns = loaded != null ? new LinkedHashMap<>(loaded) : new LinkedHashMap<>();
		} catch (IOException | JsonParseException e) {
			this.cooldowns = new LinkedHashMap<>();
		}
	}

	/**
	 * Creates the parent directory first so the first save works on a fresh install. A write
	 * failure is ignored: the in-memory map keeps the change and the caller is not told.
	 */
	public synchronized void save() {
		try {
			if (this.path.getParent() != null) {
				Files.createDirectories(this.path.getParent());
			}
			try (Writer writer = Files.newBufferedWriter(this.path, StandardCharsets.UTF_8)) {
				GSON.toJson(this.cooldowns, MAP_TYPE, writer);
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * Returns null when the item has no entry, which callers take to mean no cooldown. The key is
	 * built with the same toString used when storing.
	 */
	public synchronized Double getCooldownSeconds(class_1792 item) {
		class_2960 id = class_7923.field_41178.method_10221(item);
		return this.cooldowns.get(id.toString());
	}

	public synchronized void setCooldownSeconds(class_2960 itemId, double seconds) {
		this.cooldowns.put(itemId.toString(), seconds);
		this.save();
	}

	public synchronized void remove(class_2960 itemId) {
		this.cooldowns.remove(itemId.toString());
		this.save();
	}

	/**
	 * The argument is copied, so later changes to the caller's map don't reach the config; this
	 * does one save for the whole batch.
	 */
	public synchronized void replaceAll(Map<String, Double> newCooldowns) {
		this.cooldowns = new LinkedHashMap<>(newCooldowns);
		this.save();
	}

	public synchronized Map<String, Double> getAll() {
		return new LinkedHashMap<>(this.cooldowns);
	}

	/**
	 * A bare id gets the minecraft namespace: "apple" becomes "minecraft:apple", while "mymod:gem"
	 * is left as is. An id that fails to parse or is not registered gives an empty Optional.
	 */
	public static java.util.Optional<class_1792> findItem(String rawId) {
		String normalized = rawId.contains(":") ? rawId : "minecraft:" + rawId;
		class_2960 id = class_2960.method_12829(normalized);
		if (id == null || !class_7923.field_41178.method_10250(id)) {
			return java.util.Optional.empty();
		}
		return java.util.Optional.of(class_7923.field_41178.method_63535(id));
	}
}
