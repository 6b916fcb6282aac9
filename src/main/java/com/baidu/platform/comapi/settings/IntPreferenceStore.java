/*
 * Keeps one named int in memory with a separate set flag, so a stored 0 is told apart from a value
 * that was never set.
 */
package com.baidu.platform.comapi.settings;

/**
 * 一个整数设置项：按名称存放，未设置时取调用方给的默认值。值只保存在本进程内。
 */
public class IntPreferenceStore
{
    private final String name;
    private boolean set = false;
    private int value;

    public IntPreferenceStore(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public synchronized void putValue(int value)
    {
        this.value = value;
        set = true;
    }

    public synchronized int getValue(int defaultValue)
    {
        // Before any putValue, or after clear(), this returns defaultValue. All access is
        // synchronized on the instance.
        return set ? value : defaultValue;
    }

    public synchronized void clear()
    {
        set = false;
        value = 0;
    }
}
