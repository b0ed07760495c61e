package app.chat3;

import java.util.Hashtable;

/**
 * String→Object 缓存。
 *
 * 行为说明：
 * - 底层是 Hashtable。
 * - 不做任何容量限制或自动淘汰，需调用方自行 remove。
 * - put 时若键已存在，先 remove 再 put，等同于"无条件覆盖"。
 */
public final class ObjectCache {
	/**
	 * Hashtable rejects null keys and values, so get, put and remove with null throw
	 * NullPointerException.
	 */
	public Hashtable table;

	public ObjectCache() {
		this.table = new Hashtable();
	}

	/**
	 * 按 key 取出之前存入的 Object；不存在返回 null。
	 */
	public final Object get(String key) {
		return this.table.get(key);
	}

	/**
	 * 写入<key, value>对。若该 key 已存在，先移除旧值再写入新值。
	 */
	public final void put(String key, Object value) {
		if (this.table.containsKey(key))
			this.table.remove(key);
		this.table.put(key, value);
	}

	/**
	 * 按 key 删除缓存项。
	 */
	public final void remove(Object key) {
		this.table.remove(key);
	}

}
