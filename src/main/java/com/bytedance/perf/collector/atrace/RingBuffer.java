/*
 * Fixed-capacity circular buffer that overwrites its oldest slot once full. It counts total writes
 * in writeCount and maps them onto array slots with a modulo.
 */
package com.bytedance.perf.collector.atrace;

import java.lang.reflect.Array;
import java.util.Arrays;

public class RingBuffer<T> {
    private final T[] buffer;
    private long writeCount = 0;

    public RingBuffer(Class<T> clazz, int size) {
        //noinspection unchecked
        buffer = (T[]) Array.newInstance(clazz, size);
    }

    /**
     * The capacity must be positive, because a zero-length array makes the modulo divide by zero.
     */
    private int slotIndex(long writeCount) {
        return (int) Math.abs(writeCount % buffer.length);
    }

    public void add(T item) {
        buffer[slotIndex(writeCount++)] = item;
    }

    public void clear() {
        for (int i = 0; i < size(); ++i) {
            buffer[i] = null;
        }
        writeCount = 0;
    }

    protected T createElement() {
        try {
            return (T) buffer.getClass().getComponentType().newInstance();
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
    }

    /**
     * Reuses the object already in the next slot and creates one by reflection only the first
     * time. After wrapping, it hands back the oldest element for the caller to overwrite.
     */
    public T acquire() {
        int curIdx = slotIndex(writeCount++);
        if (buffer[curIdx] == null) {
            buffer[curIdx] = createElement();
        }

        return buffer[curIdx];
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public int size() {
        return (int) Math.min(buffer.length, writeCount);
    }

    // Returns 'size' elements, in order from least recent to most recent.
    public T[] toArray() {
        T[] result = Arrays.copyOf(buffer, size(), (Class<? extends T[]>) buffer.getClass());
        long numWritten = writeCount;

        // Walks back from the newest write. With capacity 4 and six writes, it reads slots 1, 0, 3
        // and 2 into positions 3 down to 0, giving oldest first.
        for (int i = result.length - 1; i >= 0; i--) {
            result[i] = buffer[slotIndex(--numWritten)];
        }

        return result;
    }
}
