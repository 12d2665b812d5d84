package net.minecraft;

// Stand-in for Minecraft's Item: what using it in the air and on a block returns.
public class class_1792 {
	public final class_1269 useResult;
	public final class_1269 useOnBlockResult;

	public class_1792(class_1269 useResult, class_1269 useOnBlockResult) {
		this.useResult = useResult;
		this.useOnBlockResult = useOnBlockResult;
	}
}
