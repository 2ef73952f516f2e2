/*
 * Holds one node of the team tree: an id, a parent id and a label, each marked with a
 * runtime-retained annotation so that code can find these fields by reflection. desc carries no
 * such mark and plays no part in the tree.
 */
package com.Minoto.vk.Interface.team.Bean;

import com.Minoto.vk.Interface.team.annotation.TreeNodeId;
import com.Minoto.vk.Interface.team.annotation.TreeNodeLabet;
import com.Minoto.vk.Interface.team.annotation.TreeNodePid;

public class FileBean {
    /**
     * 当前的节点id
     */
    @TreeNodeId
    private int id;
    /**
     * 父亲节点
     */
    @TreeNodePid
    private int pId;
    /**
     * 当前节点的名称
     */
    @TreeNodeLabet
    private String label;
    /**
     * Never set by the constructor, so it stays null until setDesc is called.
     */
    private String desc;

    /**
     * id and pId are kept exactly as given. Nothing checks that they are unique, or that pId names
     * an existing node.
     */
    public FileBean(int id, int pId, String label) {
        this.id = id;
        this.pId = pId;
        this.label = label;

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
