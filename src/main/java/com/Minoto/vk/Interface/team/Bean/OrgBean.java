/*
 * Holds a bare id and parent id with no accessors, so no other class can read or set them.
 */
package com.Minoto.vk.Interface.team.Bean;

/**
 * 模型数据
 */

public class OrgBean {
    private int id;
    private int pId;
}
