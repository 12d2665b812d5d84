package net.minecraft;

// Stand-in for Minecraft's ClientPlayerEntity: messages go to the console.
public class class_746 extends class_1657 {
	private final class_310 client;

	public class_746(class_310 client) {
		this.client = client;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		this.client.output.println((overlay ? "action bar: " : "chat: ") + message.method_10851());
	}
}
