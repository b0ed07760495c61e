/*
 * Holds a label and a byte code; the constructor leaves id at zero.
 */
package app.chat4;

public final class Tag {
	
	public String label;
	public byte code;
	public int id;
	
	Tag(String f, byte c){
		this.label=f;
		this.code=c;
	}
}
