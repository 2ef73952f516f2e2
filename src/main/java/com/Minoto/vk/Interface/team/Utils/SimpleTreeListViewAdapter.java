/*
 * Builds a tree from a flat list of beans by reading their annotated id, parent id and label
 * fields, then shows the expanded part as an indented flat list. The constructor turns beans into
 * nodes, links parents and children, marks roots with their depth and fills visibleNodes. Clicking
 * a node that has children flips isExpand and calls refresh, which rebuilds visibleNodes and
 * notifies the ListView. getView reads only visibleNodes, so positions always match the last
 * refresh.
 */
package com.Minoto.vk.Interface.team.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Interface.team.annotation.TreeNodeId;
import com.Minoto.vk.Interface.team.annotation.TreeNodeLabet;
import com.Minoto.vk.Interface.team.annotation.TreeNodePid;
import com.Minoto.vk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形的ListView：通过注解读取每个bean的id、父亲id 和 名称，点击有孩子的节点可展开或收起
 */
public class SimpleTreeListViewAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	/** 根节点 */
	private List<Node> roots = new ArrayList<Node>();
	/** 当前显示的节点 */
	private List<Node> visibleNodes = new ArrayList<Node>();

	/**
	 * @param defaultExpandLevel 默认展开到第几层
	 */
	public SimpleTreeListViewAdapter(ListView tree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
		inflater = LayoutInflater.from(context);
		List<Node> nodes = new ArrayList<Node>();
		for (T t : datas) {
			// toNode may throw IllegalAccessException, which the constructor passes on to its
			// caller.
			nodes.add(toNode(t));
		}
		// 设置节点之间的父子关系
		for (Node n : nodes) {
			// The pairwise scan is quadratic: 100 beans make 10,000 comparisons. If several nodes
			// share an id, a matching child is listed under each of them, and m.parent keeps the
			// last one scanned.
			for (Node m : nodes) {
				if (m != n && m.pId == n.id) {
					n.children.add(m);
					m.parent = n;
				}
			}
		}
		for (Node n : nodes) {
			// A node whose pId matches no other node's id becomes a root; for example, pId 0 when
			// no bean has id 0.
			if (n.parent == null) {
				roots.add(n);
				// Depth and the initial expansion are set recursively from each root; nodes that
				// sit only in a parent cycle are never reached.
				setLevel(n, 0, defaultExpandLevel);
			}
		}
		refresh();
		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes visibleNodes, which is the same list getView drew from.
				Node node = visibleNodes.get(position);
				if (!node.children.isEmpty()) {
					node.isExpand = !node.isExpand;
					refresh();
				}
			}
		});
	}

	private Node toNode(T t) throws IllegalAccessException {
		Node node = new Node();
		for (Field field : t.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			if (field.getAnnotation(TreeNodeId.class) != null) {
				// getInt needs an int-compatible field, and getDeclaredFields skips inherited
				// fields, so annotations on a superclass are not read and id stays 0.
				node.id = field.getInt(t);
			} else if (field.getAnnotation(TreeNodePid.class) != null) {
				node.pId = field.getInt(t);
			} else if (field.getAnnotation(TreeNodeLabet.class) != null) {
				node.name = (String) field.get(t);
			}
		}
		return node;
	}

	private void setLevel(Node node, int level, int defaultExpandLevel) {
		node.level = level;
		// With defaultExpandLevel 1, roots at level 0 start expanded and level-1 nodes start
		// collapsed, so roots and their children are shown.
		node.isExpand = level < defaultExpandLevel;
		for (Node child : node.children) {
			setLevel(child, level + 1, defaultExpandLevel);
		}
	}

	private void refresh() {
		visibleNodes.clear();
		for (Node root : roots) {
			addVisible(root);
		}
		notifyDataSetChanged();
	}

	private void addVisible(Node node) {
		// Adds nodes in pre-order, so a parent always comes before its visible descendants.
		visibleNodes.add(node);
		if (node.isExpand) {
			for (Node child : node.children) {
				addVisible(child);
			}
		}
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, parent, false);
		}
		// A reused convertView may carry another node's icon and padding, so both are set for
		// every row; the indent is 30 per level, so a level-2 node gets 60.
		Node node = visibleNodes.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.id_item_icon);
		if (node.children.isEmpty()) {
			icon.setVisibility(View.INVISIBLE);
		} else {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(node.isExpand ? R.drawable.arrows : R.drawable.right);
		}
		((TextView) convertView.findViewById(R.id.id_item_text)).setText(node.name);
		// 按层级缩进
		convertView.setPadding(node.level * 30, 3, 3, 3);
		return convertView;
	}

	/**
	 * level and isExpand are set by setLevel; parent is null for roots and otherwise the last node
	 * linked as parent.
	 */
	private static class Node {
		int id;
		int pId;
		String name;
		int level;
		boolean isExpand;
		Node parent;
		List<Node> children = new ArrayList<Node>();
	}
}
