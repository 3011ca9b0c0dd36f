/*
 * Converts between a flat list position and (section, row) pairs over a Vector of ShapeData. Each
 * section contributes its points rows. When showSections is true, it also contributes an optional
 * header item (vertices) before them and an optional footer item (fill) after them. getItemCount,
 * getItem, getItemType, locatePosition and indexOfWidget each walk the sections in order, summing
 * these spans on every call, so they follow changes to the Vector without any cached state.
 * swapItems moves or exchanges ModelHolder entries directly in the sections' points lists.
 */
package app.core;

import com.solvavo.vm.LuaTable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class SectionIndex {
   public com.solvavo.api.ui.Skin normalSkin;
   public com.solvavo.api.ui.Skin focusSkin;
   public com.solvavo.api.ui.Skin defaultSkin;
   public com.solvavo.api.ui.Skin activeSkin;
   /**
    * Last total stored by updateItemCount. getItemCount neither reads nor updates it.
    */
   int cachedItemCount = 0;
   /**
    * Switches getItemCount, getItem, getItemType, locateRow, locatePosition and indexOfWidget
    * between the header/footer layout and the rows-only layout.
    */
   public boolean showSections = false;
   public boolean hidden = false;
   public boolean thirdFlag = false;
   public int selectedSection = -1;
   public int selectedRow = -1;
   public WidgetState2 selectedWidget = null;
   public LuaTable firstTable = null;
   public LuaTable secondTable = null;
   public int firstCount = 0;
   public int secondCount = 0;
   public int orientation = 1;
   public int scrollX = 1;
   private Vector<ShapeData> sections;
   /**
    * Read by getWidget. Nothing in this class adds entries.
    */
   public LinkedHashMap<Integer, Object> itemsByKey;

   public SectionIndex(Vector<ShapeData> sections) {
      this.sections = sections;
      this.itemsByKey = new LinkedHashMap<>();
   }

   // Stretches the widget along the axis given by the orientation (1 = width, 2 = height).
   public void applyFillStyle(com.solvavo.api.ui.GestureWidgetGroup widget) {
      int orientation = this.orientation;
      if(orientation == 1) {
         widget.setTable("width", "100%");
      } else if(orientation == 2) {
         widget.setTable("height", "100%");
      }
   }

   /**
    * Counts sections that have a header. Added to the item count only when showSections is true,
    * as is countWithFill.
    */
   private int countWithVertices() {
      int size = this.sections.size();
      int count = 0;

      for(int index = 0; index < size; ++index) {
         if(((ShapeData)this.sections.get(index)).vertices != null) {
            ++count;
         }
      }

      return count;
   }

   private int countWithFill() {
      int size = this.sections.size();
      int count = 0;

      for(int index = 0; index < size; ++index) {
         if(((ShapeData)this.sections.get(index)).fill != null) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Same total as getItemCount, but it also stores the result in cachedItemCount.
    */
   public int updateItemCount() {
      int size = this.sections.size();
      int count = 0;

      for(int index = 0; index < size; ++index) {
         count += ((ShapeData)this.sections.get(index)).points.size();
      }

      // For example, sections of 3 and 2 points, the first with a header and a footer, give count
      // 5 and total 7 when sections are shown.
      int total = count;
      if(this.showSections) {
         total = count + this.countWithVertices() + this.countWithFill();
      }

      this.cachedItemCount = total;
      return total;
   }

   public int toFlatIndex(int section, int row) {
      int offset = this.offsetOf(section, row);
      // Adding zero leaves offsetOf's value unchanged, with -1 meaning not found.
      return offset != -1?offset + 0:offset;
   }

   /**
    * Earlier sections add their rows plus one each for a header and a footer. In the target
    * section, a row is shifted past the header, and row -1 means the header itself, giving -1 if
    * there is none. For example, with [header, 3 rows, footer] then [header, 2 rows], section 1
    * row 1 gives 5 + 1 + 1 = 7. A row at or past the row count yields only the earlier sections'
    * total.
    */
   private int offsetOf(int section, int row) {
      int size = this.sections.size();
      if(size <= 0 || section < 0 || section >= this.sections.size()) {
         return -1;
      }

      int offset = 0;
      for(int index = 0; index < size; ++index) {
         ShapeData entry = (ShapeData)this.sections.get(index);
         int rowCount = entry.points.size();
         if(index != section) {
            offset += rowCount + (entry.vertices != null?1:0) + (entry.fill != null?1:0);
            continue;
         }

         if(row != -1 && row < rowCount) {
            offset += row + (entry.vertices != null?1:0);
         } else if(row == -1) {
            if(entry.vertices != null) {
               return offset;
            }

            return -1;
         }
         break;
      }

      return offset < 0?-1:offset;
   }

   public int getItemCount() {
      int size = this.sections.size();
      int count = 0;

      for(int index = 0; index < size; ++index) {
         count += ((ShapeData)this.sections.get(index)).points.size();
      }

      return this.showSections?count + this.countWithVertices() + this.countWithFill():count;
   }

   private WidgetState2 itemAt(int position) {
      return this.showSections?this.itemWithSections(position):this.itemWithoutSections(position);
   }

   /**
    * Negative and past-the-end positions both return null.
    */
   public WidgetState2 getItem(int position) {
      if(position < 0) {
         return null;
      } else {
         int count = this.getItemCount();
         if(position < 0) {
            throw new NullPointerException();
         } else {
            int limit = count + 0;
            if(position < limit) {
               return this.itemAt(position + 0);
            } else {
               return null;
            }
         }
      }
   }

   public WidgetState2 getWidget(int key) {
      return (WidgetState2)this.itemsByKey.get(Integer.valueOf(key));
   }

   /**
    * Unlike getItem, a negative position throws NullPointerException. Past-the-end positions
    * and null items report type 0.
    */
   public int getItemType(int position) {
      int count = this.getItemCount();
      if(position < 0) {
         throw new NullPointerException();
      } else {
         int type = 0;
         if(position < count + 0) {
            WidgetState2 item = this.itemAt(position - 0);
            if(item != null) {
               type = item.type;
            }
         }

         return type;
      }
   }

   /**
    * Subtracts each section's row count until the position falls inside one, ignoring headers and
    * footers. For example, with rows 3 and 2, position 4 gives row 1 of section 1.
    */
   private WidgetState2 itemWithoutSections(int position) {
      int size = this.sections.size();

      for(int index = 0; index < size; ++index) {
         Vector<ModelHolder> rows = ((ShapeData)this.sections.get(index)).points;
         int rowCount = rows.size();
         if(position < rowCount) {
            return ((ModelHolder)rows.get(position)).model;
         }

         position -= rowCount;
      }

      return null;
   }

   /**
    * Each section spans rows plus header and footer. Within a span, offset 0 is the header and the
    * last offset is the footer; other offsets are shifted back past the header to index points.
    * For example, with a header, 2 rows and a footer, positions 0 to 3 give header, row 0, row 1,
    * footer.
    */
   private WidgetState2 itemWithSections(int position) {
      int size = this.sections.size();

      for(int index = 0; index < size; ++index) {
         ShapeData entry = (ShapeData)this.sections.get(index);
         Vector<ModelHolder> rows = entry.points;
         int rowCount = rows.size();
         byte extra;
         if(entry.vertices != null) {
            extra = 1;
         } else {
            extra = 0;
         }

         int span = rowCount + extra;
         if(entry.fill != null) {
            extra = 1;
         } else {
            extra = 0;
         }

         span += extra;
         if(position < span) {
            if(position == 0 && entry.vertices != null) {
               return entry.vertices;
            }

            if(position == span - 1 && entry.fill != null) {
               return entry.fill;
            }

            ModelHolder holder;
            if(entry.vertices != null) {
               extra = 1;
            } else {
               extra = 0;
            }

            holder = (ModelHolder)rows.get(position - extra);
            return holder.model;
         }

         position -= span;
      }

      return null;
   }

   /**
    * Walks sections using raw row counts, with no header or footer slots. With showSections, the
    * section index advances and the remaining row is returned. Without it, the section stays 0 and
    * the original row is returned. For example, with showSections and rows 3 and 2, row 4 gives
    * {1, 1}. Landing exactly on the end of the last section, or past it, returns null.
    */
   public int[] locateRow(int row) {
      if(row < 0) {
         return null;
      } else {
         int lastSection = this.sections.size() - 1;
         Iterator<ShapeData> iterator = this.sections.iterator();
         int section = 0;
         int flatRow = row;
         boolean found = false;

         while(iterator.hasNext()) {
            int rowCount = iterator.next().points.size();
            if(row < rowCount) {
               found = true;
               break;
            }

            row -= rowCount;
            if(row == 0 && section == lastSection) {
               break;
            }

            if(this.showSections) {
               ++section;
            }
         }

         return found?new int[]{section, this.showSections?row:flatRow}:null;
      }
   }

   /** The name the item animators call locatePosition by. */
   public int[] locateItem(int position) {
      return locatePosition(position);
   }

   /**
    * Without showSections only the first section is consulted, and the position is its row. With
    * sections, each span includes the header and footer. The header maps to row -1, and later
    * offsets drop one for it. A footer gives row equal to the row count, e.g. a header, 2 rows and
    * a footer at offset 3 gives {index, 2}.
    */
   public int[] locatePosition(int position) {
      Vector<ShapeData> sections = this.sections;
      if(sections != null && !sections.isEmpty()) {
         int remaining = position - 0;
         if(remaining < 0) {
            return null;
         }

         if(!this.showSections) {
            return remaining < this.sections.get(0).points.size()?new int[]{0, remaining}:null;
         }

         int size = this.sections.size();
         for(int index = 0; index < size; ++index) {
            ShapeData entry = this.sections.get(index);
            int rowCount = entry.points.size();
            WidgetState2 header = entry.vertices;
            int span = rowCount + (header != null?1:0) + (entry.fill != null?1:0);
            if(remaining < span) {
               if(header == null) {
                  return new int[]{index, remaining};
               }

               if(remaining == 0) {
                  return new int[]{index, -1};
               }

               return new int[]{index, remaining - 1};
            }

            remaining -= span;
         }
      }

      return null;
   }

   /**
    * Returns the flat start of the section containing position, counting headers and rows but not
    * footers. Past the end, it returns the total of those spans.
    */
   public int getSectionStart(int position) {
      int size = this.sections.size();
      if(size <= 0) {
         return -1;
      } else {
         int start = 0;

         for(int index = 0; index < size; ++index) {
            ShapeData entry = (ShapeData)this.sections.get(index);
            int span = entry.points.size() + (entry.vertices != null?1:0);
            if(position < span) {
               return start;
            }

            position -= span;
            start += span;
         }

         return start;
      }
   }

   public int indexOfWidget(WidgetState2 item) {
      return item == null?-1:this.indexOf(item);
   }

   /**
    * Offsets here count headers and rows but not footers. A matching header gives its section's
    * offset. A matching row gives offset plus row, plus one if there is a header. When nothing
    * matches, updateItemCount is run before -1 is returned.
    */
   private int indexOf(WidgetState2 item) {
      if(this.showSections) {
         Vector<ShapeData> sections = this.sections;
         if(sections != null) {
            int size = sections.size();
            int offset = 0;

            for(int index = 0; index < size; ++index) {
               ShapeData entry = (ShapeData)this.sections.get(index);
               if(entry.vertices == item) {
                  return index != 0?offset:0;
               }

               Vector<ModelHolder> rows = entry.points;
               int rowIndex = this.indexIn(rows, item);
               if(rowIndex != -1) {
                  return offset + (rowIndex + (entry.vertices != null?1:0));
               }

               offset += rows.size() + (entry.vertices != null?1:0);
            }

            this.updateItemCount();
         }

         return -1;
      } else {
         return this.indexOfInFirstSection(item);
      }
   }

   /**
    * Compares by identity (==), and the first match wins.
    */
   public int indexIn(Vector<ModelHolder> rows, WidgetState2 item) {
      if(item == null) {
         return -1;
      } else {
         int size = rows.size();
         int found = -1;

         for(int index = 0; index < size; ++index) {
            if(((ModelHolder)rows.get(index)).model == item) {
               found = index;
               break;
            }
         }

         return found;
      }
   }

   private int indexOfInFirstSection(WidgetState2 item) {
      Vector<ShapeData> sections = this.sections;
      return sections != null && !sections.isEmpty()?this.indexIn(sections.get(0).points, item):-1;
   }

   /**
    * Within one section with two real rows, the two entries trade places by remove-then-insert at
    * each index. Otherwise the source entry is removed and added to another section. Within one
    * section (one index is -1), to[0] is decremented in the caller's array and the entry is
    * appended to the previous section; nothing happens if that section is 0. Across sections, the
    * entry is prepended to the target's rows and to[1] is ignored.
    */
   public void swapItems(int[] from, int[] to) {
      ModelHolder fromEntry = this.getEntry(from[0], from[1]);
      ModelHolder toEntry = this.getEntry(to[0], to[1]);
      if(from[0] == to[0] && from[1] > -1 && to[1] > -1) {
         this.replaceEntry(((ShapeData)this.sections.get(from[0])).points, from[1], toEntry, true, -1);
         this.replaceEntry(((ShapeData)this.sections.get(to[0])).points, to[1], fromEntry, true, -1);
      } else {
         byte mode;
         if(from[0] == to[0]) {
            if(to[0] == 0) {
               return;
            }

            --to[0];
            mode = 0;
         } else {
            mode = 1;
         }

         this.removeEntry(((ShapeData)this.sections.get(from[0])).points, from[1]);
         this.replaceEntry(((ShapeData)this.sections.get(to[0])).points, to[1], fromEntry, false, mode);
      }

   }

   private ModelHolder getEntry(int section, int row) {
      // A negative section or row, or an empty row list, gives null.
      if(section >= 0 && row >= 0) {
         ShapeData entry = (ShapeData)this.sections.get(section);
         Vector<ModelHolder> rows = entry.points;
         return rows != null && rows.size() > 0?(ModelHolder)entry.points.get(row):null;
      } else {
         return null;
      }
   }

   private void replaceEntry(Vector<ModelHolder> rows, int index, ModelHolder entry, boolean inPlace, int mode) {
      if(inPlace) {
         this.removeEntry(rows, index);
         this.insertEntry(rows, index, entry);
      } else if(mode == 0) {
         rows.add(rows.size(), entry);
      } else if(mode == 1) {
         rows.add(0, entry);
      }

   }

   /**
    * Out-of-range indices, including -1 for a header, are ignored.
    */
   private void removeEntry(Vector<ModelHolder> rows, int index) {
      if(index >= 0 && index <= rows.size() - 1) {
         rows.remove(index);
      }

   }

   /**
    * An index past the end appends instead of throwing.
    */
   private void insertEntry(Vector<ModelHolder> rows, int index, ModelHolder entry) {
      if(index >= 0 && index <= rows.size()) {
         rows.add(index, entry);
      } else {
         rows.add(entry);
      }

   }
}
