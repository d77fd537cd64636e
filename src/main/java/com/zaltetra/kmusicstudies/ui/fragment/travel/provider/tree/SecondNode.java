/*
 * Second-level row of the expandable tree: an integer title, its child nodes and an optional task
 * bean from the discover response. Each node is created collapsed, so the base class hides its
 * children until it is expanded.
 */
package com.zaltetra.kmusicstudies.ui.fragment.travel.provider.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.zaltetra.kmusicstudies.http.response.discover.InformationDIsBean;

import java.util.List;

public class SecondNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private int title;

    public InformationDIsBean.TaskGroupsBean.TasksBean getTasksBean() {
        return tasksBean;
    }

    private InformationDIsBean.TaskGroupsBean.TasksBean tasksBean;

    /**
     * Leaves tasksBean null, so callers of getTasksBean must handle null for nodes built this way.
     */
    public SecondNode(List<BaseNode> childNode, int title) {
        this.childNode = childNode;
        this.title = title;
        setExpanded(false); //设置展开状态,默认未展开
    }

    public SecondNode(List<BaseNode> childNode, int title, InformationDIsBean.TaskGroupsBean.TasksBean tasksBean) {
        this.childNode = childNode;
        this.title = title;
        this.tasksBean = tasksBean;
        setExpanded(false); //设置展开状态,默认未展开
    }


    public int getTitle() {
        return title;
    }

    /**
     * Returns the same list reference given to the constructor, so later edits to that list change
     * this node's children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
