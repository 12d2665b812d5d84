package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

// Stand-in for Minecraft's Text, resolved through each mod's assets/<id>/lang/en_us.json.
public final class class_2561 {
	private static Map<String, String> language;

	private final String key;
	private final Object[] args;

	private class_2561(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text, null);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, new Object[0]);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key, args);
	}

	public String method_10851() {
		if (this.args == null) {
			return this.key;
		}
		return String.format(language().getOrDefault(this.key, this.key), this.args);
	}

	@SuppressWarnings("unchecked")
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			// Only the mods' en_us.json files are read here, so a vanilla key comes back as the
			// key itself, unlike in Minecraft.
			for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
				String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
				InputStream in = class_2561.class.getClassLoader().getResourceAsStream(path);
				if (in != null) {
					language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
				}
			}
		}
		return language;
	}
}
