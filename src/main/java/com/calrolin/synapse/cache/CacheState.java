package com.calrolin.synapse.cache;

/**
 * Shared static cache state.
 */
public final class CacheState {
  /**
   * These are static, so the whole process shares one value of each.
   */
  public static String currentUrl;

  public static boolean debugEnabled;

  public static boolean forceRefresh;
}
