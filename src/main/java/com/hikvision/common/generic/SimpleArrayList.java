/*
 * Wraps an array whose length is fixed at construction. add overwrites the slot at an index
 * instead of inserting, and size returns that fixed capacity.
 */
package com.hikvision.common.generic;

/**
 * 外部无法修改长度的 ArrayList
 */
public class SimpleArrayList<T> {

    private T[] dataSet;

    @SuppressWarnings("unchecked")
    public SimpleArrayList(int size) {
        this.dataSet = (T[]) new Object[size];
    }

    public void add(int index, T data) {
        dataSet[index] = data;
    }

    public T get(int index) {
        return dataSet[index];
    }

    public int size() {
        return dataSet.length;
    }
}
