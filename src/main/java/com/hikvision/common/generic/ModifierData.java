/*
 * Holds a mutable pair: a data value of type T and a companion value of type K. Both are set in
 * the constructor and can be replaced through the setters.
 */
package com.hikvision.common.generic;

/**
 * 可修改数据 T : 数据类型 K : 外部修改值，函数式接口修改值或地址等，通过此参数进行静态运行时的参数传递
 */
public class ModifierData<T, K> {
    private T data;
    private K mod;// 外部修改值，函数式接口修改值

    public ModifierData(T data, K mod) {
        this.data = data;
        this.mod = mod;
    }

    public T getData() {
        return data;
    }

    public K getMod() {
        return mod;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMod(K mod) {
        this.mod = mod;
    }
}
