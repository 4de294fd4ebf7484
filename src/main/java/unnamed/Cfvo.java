package unnamed;

/** A threshold of a colour scale, data bar or icon set: its type (XmlEnums.cfvoTypeName) and value. */
record Cfvo(boolean gte, int type, Object value)
{
}
