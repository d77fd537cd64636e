/*
 * Second-level node of the expandable tree. It carries an int title, its own child nodes and,
 * optionally, a task, and starts collapsed like the first level.
 */
package com.zaltetra.kmusicstudies.ui.fragment.lead.provider.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;

import java.util.List;

public class SecondNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private int title;

    public LessonDetailBean.TaskGroupsBean.TasksBean getTasksBean() {
        return tasksBean;
    }

    private LessonDetailBean.TaskGroupsBean.TasksBean tasksBean;

    /**
     * 第二级构造器
     */
    public SecondNode(List<BaseNode> childNode, int title) {
        //不能忘了这里，展开状态
        this.childNode = childNode;
        this.title = title;
        setExpanded(false);
    }

    /**
     * Same as the two-argument form plus the task; nodes built with the other constructor return
     * null from getTasksBean.
     */
    public SecondNode(List<BaseNode> childNode, int title, LessonDetailBean.TaskGroupsBean.TasksBean tasksBean) {
        this.childNode = childNode;
        this.title = title;
        this.tasksBean = tasksBean;
        setExpanded(false);
    }

    public int getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
