/*
 * Abstract base for a named member with a declared type, whose subclasses supply setValue and
 * getTypes. Ordering uses the name alone, while equals and hashCode use both name and type, so two
 * entries with the same name but different types compare as 0 yet are not equal.
 */
package org.calnodor.named;

public abstract class TypedName implements Comparable {
    @Override
    public int compareTo(Object other) {
        return compareName((TypedName) other);
    }
    private final String name;
    private final Class<?> type;

    public TypedName(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public abstract void setValue(Object obj, Object value) throws IllegalAccessException;
    public  boolean isValid() { return true; }
    public abstract Class<?>[] getTypes();
    public Class<?> getType() { return type; }
    public String getName() { return name; }
    @Override
    public String toString() { return getName() + " of " + getType(); }

    public int compareName(TypedName o) { return name.compareTo(o.name); }

    @Override
    public int hashCode() {
        return name.hashCode() + type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypedName
                && name.equals(((TypedName) obj).getName())
                && type.equals(((TypedName) obj).getType());
    }
}
