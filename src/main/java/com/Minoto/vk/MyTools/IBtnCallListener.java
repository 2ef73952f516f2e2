/*
 * Single no-argument callback that components invoke after changing data.
 */
package com.Minoto.vk.MyTools;

/**
 * 组件改变数据后此接口用于传值
 */
public interface IBtnCallListener {
    void transferMsg();
}
