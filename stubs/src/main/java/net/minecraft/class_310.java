package net.minecraft;

import java.io.PrintStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

// Stand-in for Minecraft's MinecraftClient, drawing to a console.
public class class_310 {
	private static class_310 instance;

	public final PrintStream output;
	public class_437 field_1755;
	public class_746 field_1724;
	public class_636 field_1761 = new class_636();

	public class_310(PrintStream output) {
		this.output = output;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/**
	 * This only stores and draws the screen, whereas Minecraft also closes the old screen and
	 * initializes the new one.
	 */
	public void method_1507(class_437 screen) {
		this.field_1755 = screen;
		if (screen != null) {
			screen.render(this.output);
		} else {
			this.output.println("screen closed");
		}
	}

	public void method_1574() {
		if (this.field_1724 != null) {
			this.field_1724.method_7357().method_7903();
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
