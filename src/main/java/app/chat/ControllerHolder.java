/*
 * Holds one shared DelayedSender, created when the class loads through cinitclone after the
 * registration calls; both clears and _clears reset it to null.
 */
package app.chat;

public final class ControllerHolder {

	public static DelayedSender controller;

	static {
		Static.regClass(65);
		cinitclone();
	}

	public static void _cinitclone() {
		controller = new DelayedSender();
	}

	public static void cinitclone() {
		NHQuyet.regClass(63);
		_cinitclone();
	}

	public static void _clears() {
		controller = null;
	}

	public static void clears() {
		controller = null;
	}
}
