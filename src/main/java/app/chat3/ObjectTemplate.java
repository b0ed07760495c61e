/*
 * Describes one item kind. The constructor fixes its slot, type, tier and upper-cased label, and
 * populate fills in the stats and images later. Tier codes from 121 to 127 also name a tier.
 */
package app.chat3;

public final class ObjectTemplate {
	public short type;
	public int slot;
	public int rarity;
	public String title;
	public String upperLabel;
	public byte tier;
	public Image[] atlas;
	public long duration;
	public int speed;
	public int cost;
	public String sound;
	public String texture;
	public int weight;
	public int armor;
	public String icon;
	public int range;
	public boolean ready;

	/**
	 * The label must be non-null, since it is upper-cased here.
	 */
	public ObjectTemplate(int slot, short type, String label, byte tier) {
		this.tier = 0;
		this.atlas = null;
		this.ready = false;
		this.slot = slot;
		this.type = type;
		this.upperLabel = label.toUpperCase();
		this.tier = tier;
	}

	public final void populate(String title, short speed, short cost, short weight, short armor, short range, String texture, String sound,
			String icon, long duration, int rarity, Image[] atlas) {
		this.title = title;
		this.speed = speed;
		this.cost = cost;
		this.weight = weight;
		this.armor = armor;
		this.range = range;
		this.texture = texture;
		this.sound = sound;
		this.icon = icon;
		this.duration = duration;
		this.rarity = rarity;
		this.atlas = atlas;
	}

	public final int getTierCode() {
		// Tier 127 gives 13 and tier 126 gives 7; any other tier gives -1.
		return this.tier == 127 ? 13 : (this.tier == 126 ? 7 : -1);
	}

	// Tiers 121..127 map to names in reverse order
	public static String nameOf(byte tier) {
		// For example, tier 125 reads tierNames[2], and tier 120 gives an empty string.
		return tier >= 121 && tier <= 127 ? Strings.tierNames[127 - tier] : "";
	}
}
