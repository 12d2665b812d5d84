package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's defaulted item registry: ids to items and back, unknown ones giving air.
public class class_2378<T> {
	private final Map<class_2960, T> byId = new HashMap<>();
	private final Map<T, class_2960> ids = new HashMap<>();
	private final class_2960 defaultId = class_2960.method_60655("minecraft", "air");

	/**
	 * Every id here goes into the minecraft namespace, and a repeated path overwrites the earlier
	 * entry, while Minecraft's registry rejects a duplicate id.
	 */
	public void register(String path, T value) {
		class_2960 id = class_2960.method_60655("minecraft", path);
		this.byId.put(id, value);
		this.ids.put(value, id);
	}

	public class_2960 method_10221(T value) {
		return this.ids.getOrDefault(value, this.defaultId);
	}

	public boolean method_10250(class_2960 id) {
		return this.byId.containsKey(id);
	}

	public T method_63535(class_2960 id) {
		return this.byId.getOrDefault(id, this.byId.get(this.defaultId));
	}
}
