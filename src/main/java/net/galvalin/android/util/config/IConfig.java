/*
 * Key-value settings store contract with typed put and get by string key, bulk remove and clear.
 */
package net.galvalin.android.util.config;

public abstract interface IConfig {
    public abstract void clear();

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, long value);

    public abstract void putBoolean(String key, Boolean value);

    public abstract void putString(String key, String value);

    public abstract void remove(String... keys);

    public abstract Boolean getFlag();

    public abstract String getString(String key, String defaultVal);

    /**
     * Unlike the other getters, getInt takes no default; the default is left to each
     * implementation.
     */
    public abstract int getInt(String key);

    public abstract long getLong(String key, Long defaultVal);

    public abstract boolean getBoolean(String key, Boolean value);

}
