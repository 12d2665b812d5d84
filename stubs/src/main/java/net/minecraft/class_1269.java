package net.minecraft;

// Stand-in for Minecraft's ActionResult.
public enum class_1269 {
	field_5812("SUCCESS"), field_5811("PASS"), field_5814("FAIL");

	private final String name;

	class_1269(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
