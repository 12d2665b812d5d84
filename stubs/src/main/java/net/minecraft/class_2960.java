package net.minecraft;

// Stand-in for Minecraft's Identifier: "namespace:path", a bare path taking "minecraft".
public record class_2960(String namespace, String path) {
	public static class_2960 method_60655(String namespace, String path) {
		// An invalid id throws IllegalArgumentException here, while Minecraft throws its own
		// InvalidIdentifierException.
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
			throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
		}
		return new class_2960(namespace, path);
	}

	public static class_2960 method_12829(String text) {
		int colon = text.indexOf(':');
		try {
			return colon < 0 ? method_60655("minecraft", text) : method_60655(text.substring(0, colon), text.substring(colon + 1));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
