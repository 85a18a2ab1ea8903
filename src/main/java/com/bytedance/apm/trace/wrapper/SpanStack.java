/*
 * Tracks nested span nodes. push makes the top of the stack the new node's parent, pop removes the
 * top, and current holds the first node pushed or the last one popped. initialize must run first,
 * since it creates the stack and index.
 */
package com.bytedance.apm.trace.wrapper;

import com.bytedance.apm.trace.api.SpanNode;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class SpanStack {

    private Deque<SpanNode> stack;
    private Map<Long, SpanNode> idIndex;
    private SpanNode current;



    public void pop() {
        SpanNode node = stack.poll();
        if (node != null) {
            current = node;
            idIndex.remove(node.getSpanId());
        }
    }

    public void clear() {
        stack.clear();
        idIndex.clear();
        current = null;
    }


    public SpanNode getCurrent() {
        return current;
    }


    public SpanNode peek() {
        return stack.peek();
    }

    public void initialize() {
        stack = new LinkedList<>();
        idIndex = new LinkedHashMap<>();
    }

    public void push(SpanNode node) {
        // The first push after creation or clear becomes current and gets no parent or reference
        // id.
        if (current == null) {
            current = node;
        } else if (! stack.isEmpty()) {
            long parentId = stack.peek().getSpanId();
            node.setParentId(parentId);

            // idIndex maps a parent id to its most recently pushed child, so a later sibling gets
            // the earlier one as its reference id.
            SpanNode parentNode = idIndex.get(parentId);
            if (parentNode != null) {
                node.setReferenceId(parentNode.getSpanId());
            }
            idIndex.put(parentId, node);

        } else {
            // Once pop has emptied the stack, the new node references the last popped node.
            node.setReferenceId(current.getSpanId());
        }

        stack.push(node);
    }
}
