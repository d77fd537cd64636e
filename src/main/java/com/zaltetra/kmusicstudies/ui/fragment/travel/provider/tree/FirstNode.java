/*
 * Holds one top-level row of an expandable tree list: a title, an optional count string and the
 * child nodes that the base expand-node class reads through getChildNode. Every node starts
 * collapsed, so its children stay hidden until it is expanded.
 */
package com.zaltetra.kmusicstudies.ui.fragment.travel.provider.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FirstNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private String title;
    private String nums;

    public String getNums() {
        return nums;
    }

    public FirstNode(List<BaseNode> childNode, String title, String nums) {
        this.childNode = childNode;
        this.title = title;
        this.nums = nums;
        setExpanded(false);
    }

    /**
     * Leaves nums unset, so getNums returns null for nodes built with this constructor.
     */
    public FirstNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
        setExpanded(false);
    }

    public String getTitle() {
        return title;
    }


    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

}
