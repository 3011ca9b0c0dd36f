package app.core;

public class DateNames
{
  private static final String[] weekdayNames = buildWeekdayNames();
  private static final String[] monthNames = buildMonthNames();
  
  private static String[] buildMonthNames()
  {
    return new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
  }
  
  public static String getWeekdayName(int index)
  {
    return weekdayNames[index];
  }
  
  public static String getMonthName(int index)
  {
    return monthNames[index];
  }
  
  /**
   * Indexed like Calendar.DAY_OF_WEEK, with Sunday = 1 through Saturday = 7. Slots 0, 8 and 9 stay
   * null.
   */
  private static String[] buildWeekdayNames()
  {
    String[] names = new String[10];
    names[1] = "Sun";
    names[2] = "Mon";
    names[3] = "Tue";
    names[4] = "Wed";
    names[5] = "Thu";
    names[6] = "Fri";
    names[7] = "Sat";
    return names;
  }
  
  /**
   * index 2 adds two days and wraps past 7 to the start of the week (for example, 6 gives 1 and 7
   * gives 2). index 1 adds one day. Any other index returns -1.
   */
  public static int shiftWeekday(int weekday, int index)
  {
    int shifted = -1;
    if (index == 2)
    {
      shifted = weekday + 2;
      if (shifted > 7) {
        shifted -= 7;
      }
    }
    if (index == 1) {
      shifted = weekday + 1;
      if (shifted > 7) {
        shifted = 1;
      }
    }
    return shifted;
  }
}
