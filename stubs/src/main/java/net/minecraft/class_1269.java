package net.minecraft;

// Stand-in for Minecraft's ActionResult.
public enum class_1269 {
	field_5812, field_5811, field_5814;

	@Override
	public String toString() {
		// The name is picked by ordinal, so the constants print as SUCCESS, PASS and FAIL only
		// while they are declared in this order.
		return new String[] {"SUCCESS", "PASS", "FAIL"}[this.ordinal()];
	}
}
