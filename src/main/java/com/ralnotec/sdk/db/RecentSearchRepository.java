/*
 * Declares how recent searches are stored as raw bytes per category and key, and read back per
 * category with a limit as an RxJava Maybe.
 */
package com.ralnotec.sdk.db;

import io.reactivex.Maybe;

import java.util.List;

public interface RecentSearchRepository {
    void insertRecentSearch(int categoryId, String key, byte[] categoryData);
    Maybe<List<byte[]>> getRecentSearches(int categoryId, int limit);
}
