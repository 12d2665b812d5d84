package net.minecraft;

// Stand-in for Minecraft's KeyBinding: presses are counted and handed out once each.
public class class_304 {
	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}

	public final String translationKey;
	public final int code;
	public final class_11900 category;
	private int timesPressed;

	/**
	 * The input type is ignored here, whereas KeyBinding combines it with the code to form its
	 * bound key.
	 */
	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.translationKey = translationKey;
		this.code = code;
		this.category = category;
	}

	public void press() {
		this.timesPressed++;
	}

	public boolean method_1436() {
		if (this.timesPressed == 0) {
			return false;
		}
		this.timesPressed--;
		return true;
	}
}
