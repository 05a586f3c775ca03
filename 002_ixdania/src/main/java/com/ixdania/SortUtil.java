/*
 * Sorts a list of strings in place using heapsort over a min-heap, so the list ends in descending
 * order. heapSort first sifts down each parent from the middle back to the root. It then
 * repeatedly swaps the root, the smallest remaining string, to the end and sifts down the
 * shortened front; createHeap is the recursive sift-down. main prints wrtj, wa, tyerye, sghghd,
 * adfag.
 */
package com.ixdania;

import java.util.ArrayList;
import java.util.List;

public class SortUtil {
	public static void main(String[] args) {
		List<String> list = new ArrayList<String>();
		list.add("adfag");
		list.add("sghghd");
		list.add("tyerye");
		list.add("wrtj");
		list.add("wa");
		heapSort(list);
		
		for (int i = 0; i < list.size(); i++) {
			System.out.println(list.get(i));
		}
	}
	
	public static void heapSort(List<String> srcList) {
		int size = srcList.size();
		// For an empty list, (-1)/2 truncates to 0, and createHeap with size 0 does nothing.
		int len = (size - 1) / 2;
		// 自底向上建堆
		for (int i = len; i >= 0; i--) {
			createHeap(srcList, size, i);
		}
		// 依次将堆顶与末尾元素交换，再调整剩余部分
		for (int i = size - 1; i > 0; i--) {
			String temp = srcList.get(0);
			srcList.set(0, srcList.get(i));
			srcList.set(i, temp);
			createHeap(srcList, i, 0);
		}
	}
	
	private static void createHeap(List<String> srcList, int size, int parentPos) {
		int lcPos = parentPos * 2 + 1;
		int rcPos = lcPos + 1;
		int smallest = parentPos;
		if (lcPos < size) {
			if (srcList.get(lcPos).compareTo(srcList.get(parentPos)) < 0) {	
				smallest = lcPos;
			}
		}
		if (rcPos < size) {
			if (srcList.get(rcPos).compareTo(srcList.get(smallest)) < 0) {
				smallest = rcPos;
			}
		}
		
		if (smallest != parentPos) {
			String temp = srcList.get(parentPos);
			srcList.set(parentPos, srcList.get(smallest));
			srcList.set(smallest, temp);
			createHeap(srcList, size, smallest);
		}
	}
	
	public static void change(List<String> list) {
		list.set(2, list.get(1));
	}
}
