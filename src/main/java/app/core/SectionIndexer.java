package app.core;

import com.solvavo.api.ui.Skin;

import java.util.Vector;

/**
 * The rows of a segment list (RecyclerBaseAdapter) flattened into one position space. Each section
 * holds its slots in display order: a header slot (state.visible), its rows, and a footer slot
 * (state.enabled). Rows are numbered within their section without the header; the header is row -1
 * and the footer the row after the last one, as in SectionIndex.
 */
public class SectionIndexer {
   public Skin focusSkin;
   public Skin defaultSkin;
   public Skin primarySkin;
   public Skin secondarySkin;
   public Skin fallbackSkin;
   /** Passed on when a row template is cloned for a holder. */
   public boolean controllerTable = false;
   /** 1 single selection, 2 multiple selection; other values select nothing. */
   public int selectionMode = 0;
   public boolean selectionEnabled = false;
   public boolean accessibilityEnabled = false;
   public int selectedSection = -1;
   public int selectedRow = -1;
   public WidgetState lastSelectedState = null;
   private Vector<Vector<WidgetHolder>> sections;

   public SectionIndexer(Vector<Vector<WidgetHolder>> sections) {
      this.sections = sections;
   }

   private static boolean isHeader(WidgetHolder slot) {
      return slot.target != null && slot.target.visible;
   }

   public int size() {
      int count = 0;
      for(Vector<WidgetHolder> section : this.sections) {
         count += section.size();
      }
      return count;
   }

   /**
    * The state at a flat position, or null past the end or for a negative position.
    */
   public WidgetState getStateAt(int position) {
      if(position < 0) {
         return null;
      }
      for(Vector<WidgetHolder> section : this.sections) {
         if(position < section.size()) {
            return section.get(position).target;
         }
         position -= section.size();
      }
      return null;
   }

   public int getItemType(int position) {
      WidgetState state = this.getStateAt(position);
      return state != null ? state.widgetType : 0;
   }

   /**
    * The first state of that view type: the template a holder of the type is built from.
    */
   public WidgetState getItemState(int viewType) {
      for(Vector<WidgetHolder> section : this.sections) {
         for(WidgetHolder slot : section) {
            if(slot.target != null && slot.target.widgetType == viewType) {
               return slot.target;
            }
         }
      }
      return null;
   }

   /**
    * {section, row} of a flat position, or null past the end.
    */
   public int[] getIndices(int position) {
      if(position < 0) {
         return null;
      }
      int size = this.sections.size();
      for(int index = 0; index < size; ++index) {
         Vector<WidgetHolder> section = this.sections.get(index);
         if(position < section.size()) {
            int header = !section.isEmpty() && isHeader(section.get(0)) ? 1 : 0;
            return new int[]{index, position - header};
         }
         position -= section.size();
      }
      return null;
   }

   /** getIndices under the name the item animator calls it by. */
   public int[] getSectionAndRow(int position) {
      return this.getIndices(position);
   }

   /**
    * The flat position of (section, row); row -1 is the section header. -1 when there is no such
    * slot.
    */
   public int getPosition(int section, int row) {
      if(section < 0 || section >= this.sections.size()) {
         return -1;
      }
      int offset = 0;
      for(int index = 0; index < section; ++index) {
         offset += this.sections.get(index).size();
      }
      Vector<WidgetHolder> slots = this.sections.get(section);
      int header = !slots.isEmpty() && isHeader(slots.get(0)) ? 1 : 0;
      int slot = row + header;
      if(slot < 0 || slot >= slots.size() || (row == -1 && header == 0)) {
         return -1;
      }
      return offset + slot;
   }

   /**
    * Matching is by reference; -1 when the state is not in the list.
    */
   public int indexOf(WidgetState state) {
      int offset = 0;
      for(Vector<WidgetHolder> section : this.sections) {
         for(int index = 0; index < section.size(); ++index) {
            if(section.get(index).target == state) {
               return offset + index;
            }
         }
         offset += section.size();
      }
      return -1;
   }

   /**
    * Both arrays are {section, row}. Within one section the two rows change places; across
    * sections the row is taken out of its section and put in at the target row.
    */
   public void swapItems(int[] from, int[] to) {
      Vector<WidgetHolder> source = this.sections.get(from[0]);
      Vector<WidgetHolder> target = this.sections.get(to[0]);
      int fromSlot = from[1] + (!source.isEmpty() && isHeader(source.get(0)) ? 1 : 0);
      int toSlot = to[1] + (!target.isEmpty() && isHeader(target.get(0)) ? 1 : 0);
      if(source == target) {
         WidgetHolder entry = source.get(fromSlot);
         source.set(fromSlot, source.get(toSlot));
         source.set(toSlot, entry);
      } else {
         target.add(Math.min(toSlot, target.size()), source.remove(fromSlot));
      }
   }
}
