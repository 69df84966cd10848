/*
 * Keeps up to 48 decoded PNG images in an LRU list indexed by model number 0 to 123. LoadImages()
 * must run first to build the slot list; getModelImg() then serves hits by moving the slot to the
 * head. On a miss it evicts the tail and reloads "/index.png" into it. LoadGameImages() preloads
 * models 0 to 46, which fits within the 48 slots.
 */
package SL;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Models {

	// LRU CACHE STUFF -----------------------------------------------------
	private static LRUEntry head;
	private static LRUEntry tail;
	private static LRUEntry[] inCache;
	static private final int modelRange = (102 + 22);

	private Models() {
	}

	static public int LoadImages() {

		inCache = new LRUEntry[modelRange];
		if (inCache == null) {
			return (0);
		} else {
			for (int i = 0; i < modelRange; i++)
				inCache[i] = null;
			head = null;
			tail = null;

			for (int i = 0; i < 48; ++i) {	// cache slots
				LRUEntry entry = new LRUEntry();
				if (entry == null) {
					return (0);
				}
				entry.image = null;
				entry.prev = tail;
				entry.next = null;
				if (tail != null)
					tail.next = entry;
				tail = entry;
				if (head == null)
					head = entry;
			}
			getModelImg(67);
			return (1);
		}
	}

	static public int LoadGameImages() {
		for (int i = 0; i < 47; i++) {
			getModelImg(i);
		}
		return (1);
	}

	static public Image getModelImg(int index) {
		LRUEntry entry = inCache[index];
		if (entry == null) {
			// Miss: the least recently used tail slot is moved to the head. Its old model loses
			// its mapping, and the slot is reused for this index.
			entry = tail;
			tail = tail.prev;
			tail.next = null;
			entry.prev = null;
			entry.next = head;
			head.prev = entry;
			head = entry;
			if (entry.image != null)
				inCache[entry.index] = null;
			inCache[index] = entry;
			entry.index = index;
			try {
				entry.image =
					Image.createImage("/" + index + ".png");
			} catch (IOException ex) {
				return (null);
			}
		} else if (entry != head) {
			// Hit: the entry is unlinked, fixing tail if needed, and relinked at the head.
			if (entry == tail)
				tail = tail.prev;
			entry.prev.next = entry.next;
			if (entry.next != null)
				entry.next.prev = entry.prev;
			entry.prev = null;
			entry.next = head;
			head.prev = entry;
			head = entry;
		}
		return (entry.image);
	}

	private static class LRUEntry {
		public Image image;
		public int index;	// model index held in this slot
		public LRUEntry prev;
		public LRUEntry next;
	}
}
