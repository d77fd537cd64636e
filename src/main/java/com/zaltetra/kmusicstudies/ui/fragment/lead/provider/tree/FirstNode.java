/*
 * Top-level node of an expandable tree list. It holds a title, an optional count string and its
 * child nodes, and starts collapsed so only its own row shows until it is expanded.
 */
package com.zaltetra.kmusicstudies.ui.fragment.lead.provider.tree;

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

    /**
     * 第一级构造器
     */
    public FirstNode(List<BaseNode> childNode, String title, String nums) {
        this.childNode = childNode;
        this.title = title;
        this.nums = nums;
        //不能忘了这里，展开状态，这里你可以将默认展开状态设置为false
        setExpanded(false);
    }

    /**
     * Leaves nums null, so getNums returns null for nodes built this way.
     */
    public FirstNode(List<BaseNode> childNode, String title) {
        this.childNode = childNode;
        this.title = title;
        //不能忘了这里，展开状态，这里你可以将默认展开状态设置为false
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
