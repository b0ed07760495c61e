/*
 * One attribute: a type code, with its current and maximum values kept as strings.
 */
package app.chat5;

public class AttributeValue {
    public int type;

    public String value;

    public String maxValue;

}
